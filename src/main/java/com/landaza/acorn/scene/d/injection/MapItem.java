package com.landaza.acorn.scene.d.injection;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.math.Vector2Int;

/**
 * Represents an item drawn on the level map
 * Sorted by screen y, then z
 */
public class MapItem {
    public TextureAtlas.AtlasRegion region;

    /**
     * Grid cell. load() shifts y so the lowest row is 0, then derives screenPosition from it.
     */
    public Vector2Int position;
    public Vector2 screenPosition;

    public float width;
    public float scaledHeight;

    public float offsetY;
    public float offsetX;

    public int z;
}
