/*
 * Lists the three block abilities and looks one up by its name.
 */
package com.landaza.acorn.scene.play.config;

/**
 * Different kinds of blocks with different logics.
 */
public enum Ability {
    PLATFORM,
    BOMB,
    BLOCK;

    public static Ability byName(String name) {
        for (int i = 0; i < values().length; i++) {
            Ability current = values()[i];

            // Only an exact lower-case name matches, so "Bomb" or null reaches the throw below.
            if (current.name().toLowerCase().equals(name)) {
                return current;
            }
        }

        throw new IllegalArgumentException(name + " is not a Ability");
    }
}
