/*
 * Runs each fixed tick over entities with a position and a sprite, copying the board coordinates
 * straight onto the sprite.
 */
package com.landaza.acorn.scene.play.replay;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Places {@link SpriteComponent}s on their board position and resets any
 * interpolation to that position.
 */
public class PositionSync extends IteratingSystem implements FixedUpdateSystem {

	private ComponentMapper<PositionComponent> positions;
	private ComponentMapper<SpriteComponent> sprites;
	private ComponentMapper<InterpolateComponent> interpolations;

	public PositionSync() {
		super(Aspect.all(PositionComponent.class, SpriteComponent.class));
	}

	@Override protected void process(int entityId) {
		PositionComponent boards = positions.get(entityId);
		SpriteComponent sprite = sprites.get(entityId);
		sprite.position.x = boards.position.x;
		sprite.position.y = boards.position.y;

		// Entities without an interpolation component only need the sprite position
		InterpolateComponent interpolate = interpolations.get(entityId);
		if (interpolate == null) return;
		// Start and end are set to the same point, so any alpha given to InterpolationSystem
		// yields exactly this position until something moves them apart.
		interpolate.start.x = boards.position.x;
		interpolate.start.y = boards.position.y;
		interpolate.end.x = boards.position.x;
		interpolate.end.y = boards.position.y;
	}
}
