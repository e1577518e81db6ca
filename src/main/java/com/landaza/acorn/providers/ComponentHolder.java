/*
 * Keeps one GameComponent in a static field, null until some code assigns it.
 */
package com.landaza.acorn.providers;

public class ComponentHolder {

    public static GameComponent component;
}
