/*
 * Plain sprite data read by the render systems, with copyTo duplicating one sprite's state into
 * another.
 */
package com.landaza.acorn.scene.play.systems.render;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;

/**
 * Holds data required for rendering a sprite.
 */
@PooledWeaver
public class SpriteComponent extends Component {

	public Color texture;
	public Vector2 previousPosition = new Vector2();
	public Vector2 position = new Vector2();
	public TextureAtlas.AtlasRegion region;
	public TextureAtlas.AtlasRegion overlayRegion;
	/**
	 * scaleX and scaleY start at 1, so a sprite with no scale set draws at full size.
	 */
	public float layer, width, height, scaleX = 1, scaleY = 1, offsetX, offsetY, anchorX, anchorY, rotation = 0, originX, originY;

	public boolean visible;

	public void copyTo(SpriteComponent spriteComponent) {
		// A null texture leaves the target's texture as it was. A non-null one is copied into a
		// new Color, so the two sprites do not share it.
		if (texture != null) {
			spriteComponent.texture = new Color(texture);
		}
		// Vectors are copied into the target's own instances, while the region and overlay region
		// references are shared.
		spriteComponent.position.set(position);
		spriteComponent.previousPosition.set(previousPosition);
		spriteComponent.region = region;
		spriteComponent.layer = layer;
		spriteComponent.width = width;
		spriteComponent.height = height;
		spriteComponent.offsetY = offsetY;
		spriteComponent.offsetX = offsetX;
		spriteComponent.anchorX = anchorX;
		spriteComponent.anchorY = anchorY;
		spriteComponent.originX = originX;
		spriteComponent.originY = originY;
		spriteComponent.scaleX = scaleX;
		spriteComponent.scaleY = scaleY;
		spriteComponent.rotation = rotation;
		spriteComponent.visible = visible;
		spriteComponent.overlayRegion = overlayRegion;
	}
}
