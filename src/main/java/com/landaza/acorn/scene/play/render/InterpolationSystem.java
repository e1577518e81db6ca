/*
 * Stores the blend factor passed to interpolate. On each processing pass it places every sprite
 * that has an interpolation component at a mix of that component's start and end points.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.strategy.Interpolating;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;

/**
 * Blends sprite positions between the start and end of each {@link InterpolateComponent}.
 */
public class InterpolationSystem extends IteratingSystem implements Interpolating {

	private ComponentMapper<InterpolateComponent> interpolations;
	private ComponentMapper<SpriteComponent> sprites;
	private float alpha;

	public InterpolationSystem() {
		super(Aspect.all(InterpolateComponent.class, SpriteComponent.class));
	}

	@Override public void interpolate(float alpha) {
		this.alpha = alpha;
	}

	@Override protected void process(int entityId) {
		InterpolateComponent boards = interpolations.get(entityId);
		SpriteComponent sprite = sprites.get(entityId);
		// The weight alpha goes to start. Alpha 1 yields start, alpha 0 yields end, and alpha 0.25
		// with start 0 and end 4 yields 3.
		sprite.position.x = boards.start.x * alpha + boards.end.x * (1 - alpha);
		sprite.position.y = boards.start.y * alpha + boards.end.y * (1 - alpha);
	}
}
