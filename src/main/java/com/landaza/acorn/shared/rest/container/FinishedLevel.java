/*
 * Holds the key of one finished level; the no-argument constructor leaves levelKey null, while the
 * other constructor sets it directly.
 */
package com.landaza.acorn.shared.rest.container;

public class FinishedLevel {

    private String levelKey;

    public FinishedLevel() {
    }

    public FinishedLevel(final String levelKey) {
        this.levelKey = levelKey;
    }

    public String getLevelKey() {
        return this.levelKey;
    }

    public void setLevelKey(final String levelKey) {
        this.levelKey = levelKey;
    }
}
