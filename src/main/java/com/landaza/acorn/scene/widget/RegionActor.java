/*
 * Draws its atlas region stretched to the actor's current position, width and height; parentAlpha
 * is not applied, so the batch's current color is used as is.
 */
package com.landaza.acorn.scene.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * An image actor that draws from an atlas region.
 */

public class RegionActor extends Actor {
    private TextureAtlas.AtlasRegion region;

    public RegionActor(TextureAtlas.AtlasRegion region) {
        this.region = region;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
