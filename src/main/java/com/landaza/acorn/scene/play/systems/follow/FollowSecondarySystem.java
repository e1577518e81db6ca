/*
 * Keeps the sprites of visible entities that have no InterpolateComponent aligned with their
 * logical PositionComponent. On each pass, process copies the logical x and y into a scratch
 * vector and converts it in place with IsometricConverter. It then writes the converted values
 * into the SpriteComponent position and leaves z unchanged. The odd names stand as they are:
 * positionMapper reads SpriteComponent and trapMapper reads PositionComponent. Because of the
 * exclusion in the constructor, entities that have an InterpolateComponent are handled by
 * FollowTargetSystem instead.
 */
package com.landaza.acorn.scene.play.systems.follow;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.render.Visible;
import com.landaza.acorn.scene.play.strategy.Interpolating;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;

public class FollowSecondarySystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<SpriteComponent> positionMapper;
    private ComponentMapper<PositionComponent> trapMapper;
    /**
     * One vector is reused for every entity, so process allocates nothing on each call.
     */
    private final Vector2 scratch = new Vector2();

    @SuppressWarnings("unchecked")
    public FollowSecondarySystem() {
        super(Aspect.all(SpriteComponent.class, Visible.class, PositionComponent.class)
                .exclude(InterpolateComponent.class));
    }

    @Override
    protected void process(int entity) {
        final SpriteComponent pos = positionMapper.get(entity);
        final PositionComponent trap = trapMapper.get(entity);

        scratch.set(trap.position.x, trap.position.y);
        IsometricConverter.toIsometricInPlace(scratch);
        pos.position.x = scratch.x;
        pos.position.y = scratch.y;
    }

    @Override
    public void interpolate(float alpha) {

    }
}
