/*
 * Runs each pass over entities that have both a displacement and a sprite. It overwrites the
 * sprite position with the offset rather than adding the offset to it.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.strategy.Interpolating;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;

/**
 * Copies each {@link Displacement} offset into the position of its {@link SpriteComponent}.
 */
public class DisplacementApplier extends IteratingSystem implements Interpolating {

	private ComponentMapper<Displacement> displacements;
	private ComponentMapper<SpriteComponent> sprites;

	public DisplacementApplier() {
		super(Aspect.all(Displacement.class, SpriteComponent.class));
	}

	/**
	 * Alpha is ignored, so the offset is applied the same way whatever the blend factor.
	 */
	@Override public void interpolate(float alpha) {}

	@Override protected void process(int entityId) {
		Displacement displacement = displacements.get(entityId);
		SpriteComponent sprite = sprites.get(entityId);
		sprite.position.x = displacement.offset.x;
		sprite.position.y = displacement.offset.y;
	}
}
