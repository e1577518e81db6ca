/*
 * Fixes tile size in world units: width 2 and height 1.15625, a bit more than half the width; the
 * half values are 1 and 0.578125.
 */
package com.landaza.acorn.scene.play.config;

public class Isometric {
    public static final float TILE_WIDTH = 2.0f;
    public static final float TILE_HEIGHT = TILE_WIDTH / 2.0f * 1.15625f; // Isometric tiles aren't 2/1, really...
    public static final float TILE_WIDTH_HALF = TILE_WIDTH / 2f;
    public static final float TILE_HEIGHT_HALF = TILE_HEIGHT / 2f;
}
