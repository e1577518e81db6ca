/*
 * Defines four directions, each with a numeric id and a lower-case key, and converts ids and names
 * to directions and a direction to its opposite.
 */
package com.landaza.acorn.scene.play.config;

/**
 * Directions an entity can look/be pushed/etc.
 */
public enum Directions {
    LEFT(0, "left"),
    RIGHT(2, "right"),
    UP(1, "up"),
    DOWN(3, "down");

    public final int id;
    public final String key;

    Directions(int id, String key) {
        this.id = id;
        this.key = key;
    }

    /**
     * Ids don't follow declaration order: 0 is LEFT, 1 UP, 2 RIGHT, 3 DOWN, and any other id
     * throws.
     */
    public static Directions byId(int id) {
        for (int i = 0; i < values().length; i++) {
            Directions current = values()[i];
            if (current.id == id) {
                return current;
            }
        }

        throw new RuntimeException();
    }

    public static Directions oppositeOf(Directions direction) {
        if (direction == LEFT) {
            return RIGHT;
        } else if (direction == RIGHT) {
            return LEFT;
        } else if (direction == UP) {
            return DOWN;
        } else if (direction == DOWN) {
            return UP;
        }

        throw new RuntimeException("Invalid direction: " + direction);
    }

    /**
     * Case is ignored here, and an unknown name returns null instead of throwing, while a null
     * name throws on toLowerCase.
     */
    public static Directions byName(String name) {
        String lower = name.toLowerCase();
        return lower.equals("left") ? LEFT :
                lower.equals("right") ? RIGHT :
                        lower.equals("up") ? UP :
                                lower.equals("down") ? DOWN : null;
    }
}
