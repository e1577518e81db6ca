/*
 * Holds one level key, which stays null until setLevelKey is called; only the implicit no-argument
 * constructor exists.
 */
package com.landaza.acorn.shared.rest.container;

public class Level {

    private String levelKey;

    public String getLevelKey() {
        return this.levelKey;
    }

    public void setLevelKey(final String levelKey) {
        this.levelKey = levelKey;
    }
}
