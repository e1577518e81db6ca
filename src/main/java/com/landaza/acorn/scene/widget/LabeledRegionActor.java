package com.landaza.acorn.scene.widget;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Align;

/**
 * An image actor drawn from an atlas region, with a text label.
 */

public class LabeledRegionActor extends RegionActor {
    private final String text;
    private final BitmapFont font;

    public LabeledRegionActor(String text, BitmapFont font, TextureAtlas.AtlasRegion region) {
        super(region);
        this.text = text;
        this.font = font;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // The region is drawn first, so the label lands on top of it.
        super.draw(batch, parentAlpha);
        // The text is left aligned 10 units in from getX(), with target width 0 and no wrapping.
        font.draw(batch, text, getX() + 10, getY() + getHeight()/2 + font.getCapHeight()/2, 0f, Align.left, false);
    }
}
