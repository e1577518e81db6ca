/*
 * Draws a single atlas region using the actor's position, origin, size, scale, rotation and tint.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;

public class RegionWidget extends ScaledWidget {
	private TextureAtlas.AtlasRegion region;

	public RegionWidget(Viewport viewport, TextureAtlas.AtlasRegion toDraw) {
		super(viewport);
		region = toDraw;
	}

	@Override
	public void draw(Batch batcher, float parentAlpha) {
		// The colour is copied so the batch's previous tint can be put back after drawing.
		com.badlogic.gdx.graphics.Color curColor = batcher.getColor().cpy();
		batcher.setColor(getColor());
		batcher.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		batcher.setColor(curColor);
	}
}
