package com.landaza.acorn.scene.play.config;

/**
 * Contains drawing order for multiple entity types. Use this as simplified guideline.
 */
@Deprecated
public class ZIndex {
    public static final int TILE = 1000;
    public static final int OBSTACLE = 2000;
    /**
     * FOLLOWER is one below HERO (2499 vs 2500). Leave no value between them if the two must stay
     * adjacent.
     */
    public static final int FOLLOWER = 2499;
    public static final int HERO = 2500;

    public static final int OBSTACLE_PASSIVE = 2200;

    public static final int COLLECTABLE = 3000;

    public static final int FOREGROUND = 4000;
}
