/*
 * Places the sprite of each visible entity that has an InterpolateComponent at the isometric
 * projection of that component's position. Its aspect covers the entities that
 * FollowSecondarySystem excludes, so an entity is driven by at most one of the two systems. The x
 * and y pass through a reused scratch vector and IsometricConverter, and the sprite's z is not
 * touched. positionMapper reads SpriteComponent even though its name says position.
 */
package com.landaza.acorn.scene.play.systems.follow;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.render.Visible;
import com.landaza.acorn.scene.play.strategy.Interpolating;

public class FollowTargetSystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<SpriteComponent> positionMapper;
    private ComponentMapper<InterpolateComponent> targetMapper;
    private final Vector2 scratch = new Vector2();

    @SuppressWarnings("unchecked")
    public FollowTargetSystem() {
        super(Aspect.all(SpriteComponent.class, Visible.class, InterpolateComponent.class));
    }

    @Override
    protected void process(int entity) {
        final SpriteComponent pos = positionMapper.get(entity);
        final InterpolateComponent targetPos = targetMapper.get(entity);

        scratch.set(targetPos.position.x, targetPos.position.y);
        IsometricConverter.toIsometricInPlace(scratch);
        pos.position.x = scratch.x;
        pos.position.y = scratch.y;
    }

    @Override
    public void interpolate(float alpha) {

    }
}
