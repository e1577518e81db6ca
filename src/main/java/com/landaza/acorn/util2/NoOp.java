/*
 * Provides a static method whose body is empty, so calling it has no effect.
 */
package com.landaza.acorn.util2;

public class NoOp {

    public static void doNothing() {

    }

}
