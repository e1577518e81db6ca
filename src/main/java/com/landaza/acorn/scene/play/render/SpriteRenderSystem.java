/*
 * Draws every sprite entity that has no marker component through a shared SpriteBatch. It keeps
 * its own array of sprites in step with entities as they join or leave the subscription. begin
 * points the camera at the entity registered as CAMERA. processSystem then sorts the array by
 * depth and draws each visible sprite, plus its overlay if any, tinted by its colour. No begin or
 * end call is made on the batch here.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.Aspect;
import com.artemis.BaseEntitySystem;
import com.artemis.ComponentMapper;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.scene.play.systems.camera.CameraComponent;
import com.landaza.acorn.scene.play.marker.MarkerComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;

import java.util.Comparator;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;

/**
 * Renders all visible sprites in depth order.
 */
public class SpriteRenderSystem extends BaseEntitySystem implements Interpolating {

	private final SpriteBatch renderer;
	private final Camera camera;
	private final DepthComparator depthComparator = new DepthComparator();
	/**
	 * Draw-order list, kept in step with the subscription by inserted and removed, and re-sorted
	 * in place every frame.
	 */
	private Array<SpriteComponent> sortedSprites = new Array<>();
	private ComponentMapper<SpriteComponent> sprites;
	private ComponentMapper<CameraComponent> cameras;
	private EntityNameRegistry tags;

	public SpriteRenderSystem(SpriteBatch renderer, Camera camera) {
		super(Aspect.all(SpriteComponent.class).exclude(MarkerComponent.class));
		this.renderer = renderer;
		this.camera = camera;
	}

	@Override protected void begin() {
		// Requires an entity named CAMERA that has a CameraComponent. Only zoomX is used for the
		// zoom, and the cast needs the camera to be an OrthographicCamera.
		CameraComponent cameraComponent = cameras.get(tags.idOf("CAMERA"));
		camera.position.set(cameraComponent.position);
		((OrthographicCamera) camera).zoom = cameraComponent.zoomX;
		camera.update();
		// The projection is set after camera.update so the batch uses this frame's position and
		// zoom.
		renderer.setProjectionMatrix(camera.combined);
	}

	@Override protected void processSystem() {
		sortedSprites.sort(depthComparator);

		for (int i = 0; i < sortedSprites.size; i++) {
			SpriteComponent spriteComponent = sortedSprites.get(i);

			if (spriteComponent.visible) {
				// The colour tints the batch for this sprite and its overlay, and it is reset to
				// white afterwards so the next sprite is not tinted.
				if (spriteComponent.texture != null) renderer.setColor(spriteComponent.texture);

				TextureAtlas.AtlasRegion region = spriteComponent.region;
				if (region == null) {
					System.out.println("WARNING: atlasRegion is NULL");
					// The colour is reset before skipping too, or the tint would carry over to the
					// next sprite drawn.
					if (spriteComponent.texture != null) renderer.setColor(Color.WHITE);
					continue;
				}

				drawSprite(spriteComponent, region);

				if (spriteComponent.overlayRegion != null) {
					drawSprite(spriteComponent, spriteComponent.overlayRegion);
				}

				if (spriteComponent.texture != null) {
					renderer.setColor(Color.WHITE);
				}
			}
		}
	}

	private void drawSprite(SpriteComponent spriteComponent, TextureAtlas.AtlasRegion region) {
		float width = spriteComponent.width;
		float height = spriteComponent.height;

		// Region offsets and packed size are taken as fractions of the original size. With
		// original width 64, packed width 48 and offsetX 8, u is 0.125 and u2 is 0.75, so a sprite
		// 2 units wide is shifted right by 0.25 and drawn 1.5 units wide.
		float u = region.offsetX / region.originalWidth;
		float v = region.offsetY / region.originalHeight;
		float u2 = (float) region.packedWidth / region.originalWidth;
		float v2 = (float) region.packedHeight / region.originalHeight;

		float scaleX = spriteComponent.scaleX;
		float scaleY = spriteComponent.scaleY;
		float originX = spriteComponent.originX;
		float originY = spriteComponent.originY;
		float rotation = spriteComponent.rotation;

		float meterWidth = spriteComponent.width;
		float meterHeight = spriteComponent.height;

		float x = spriteComponent.anchorX + spriteComponent.position.x + spriteComponent.offsetX + width * u;
		float y = spriteComponent.anchorY + spriteComponent.position.y + spriteComponent.offsetY + height * v;
		renderer.draw(region, x, y, originX, originY, meterWidth * u2, meterHeight * v2,
				scaleX, scaleY, rotation);
	}

	/**
	 * Orders sprites by ascending layer, then by descending y and x.
	 */
	private class DepthComparator implements Comparator {

		@Override public int compare(Object o1, Object o2) {
			return compareSprites((SpriteComponent) o1, (SpriteComponent) o2);
		}

		public int compareSprites(SpriteComponent spr1, SpriteComponent spr2) {
			// Higher layers sort later and so are drawn on top. Within a layer, larger y is drawn
			// first, so sprites with smaller y are drawn over them, and x breaks ties the same
			// way.
			if (spr1.layer > spr2.layer) return 1;
			if (spr1.layer < spr2.layer) return -1;
			if (spr1.position.y > spr2.position.y) return -1;
			if (spr1.position.y < spr2.position.y) return 1;
			if (spr1.position.x > spr2.position.x) return -1;
			if (spr1.position.x < spr2.position.x) return 1;
			return 0;
		}
	}

	@Override protected void inserted(int entityId) {
		super.inserted(entityId);
		SpriteComponent sprite = sprites.get(entityId);
		sortedSprites.add(sprite);
	}

	@Override protected void removed(int entityId) {
		super.removed(entityId);
		SpriteComponent sprite = sprites.get(entityId);
		sortedSprites.removeValue(sprite, true);
	}

	@Override public void interpolate(float alpha) {
	}
}
