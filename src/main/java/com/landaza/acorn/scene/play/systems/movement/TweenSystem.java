/*
 * Drives TweenComponent animations on entities that also have an InterpolateComponent, one fixed
 * tick at a time. After the delay countdown, each tick adds step to elapsed and sets the current
 * position from the easing equation. Once elapsed reaches duration, the position snaps to the
 * target and the transmuter strips the TweenComponent, so the entity drops out of this system.
 */
package com.landaza.acorn.scene.play.systems.movement;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Tween system
 *
 */
public class TweenSystem extends IteratingSystem implements FixedUpdateSystem {

    public TweenSystem() {
        super(Aspect.all(TweenComponent.class, InterpolateComponent.class));
    }

    private ComponentMapper<TweenComponent> tweenMapper;
    private ComponentMapper<InterpolateComponent> positionMapper;

    private EntityTransmuter transmuter;

    @Override
    protected void initialize() {
        transmuter = new EntityTransmuterFactory(world)
                .remove(TweenComponent.class)
                .build();
    }

    @Override
    protected void process(int entity) {

        InterpolateComponent position = positionMapper.get(entity);
        TweenComponent tween = tweenMapper.get(entity);

        // A delay of 2 leaves the position, previous included, untouched for two ticks before
        // easing begins.
        if (tween.delay != 0) {
            --tween.delay;
        } else {
            position.previous.set(position.current);
            tween.elapsed += tween.step;
            // With step 1 and duration 4, the ticks with elapsed 1, 2 and 3 ease toward the target
            // and the fourth lands exactly on to.
            if (tween.elapsed < tween.duration) {
                final float diffX = (tween.to.x - tween.from.x);
                final float diffY = (tween.to.y - tween.from.y);

                final float alpha = (tween.elapsed / tween.duration);

                position.current.x = tween.interpolator.ease(alpha, tween.from.x, diffX, tween.duration);
                position.current.y = tween.interpolator.ease(alpha, tween.from.y, diffY, tween.duration);
            } else {
                // Setting previous as well leaves no blend between the last eased point and the
                // final position.
                position.current.x = position.previous.x = tween.to.x;
                position.current.y = position.previous.y = tween.to.y;
                // Removing the component ends processing for this entity; a zero duration with
                // non-negative step reaches this branch on the first active tick.
                transmuter.transmute(entity);
            }
        }
    }
}
