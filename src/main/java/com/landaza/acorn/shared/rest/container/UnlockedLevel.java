/*
 * Holds the key of one unlocked level; the no-argument constructor leaves levelKey null, while the
 * other constructor sets it directly.
 */
package com.landaza.acorn.shared.rest.container;

public class UnlockedLevel {

    private String levelKey;

    public UnlockedLevel() {
    }

    public UnlockedLevel(final String levelKey) {
        this.levelKey = levelKey;
    }

    public String getLevelKey() {
        return this.levelKey;
    }

    public void setLevelKey(final String levelKey) {
        this.levelKey = levelKey;
    }
}
