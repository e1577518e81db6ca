/*
 * Moves entities that have both GridMoveComponent and InterpolateComponent, one fixed tick at a
 * time. Each entity first waits out its steps countdown, then shifts its current position by speed
 * along its direction, copying the old position into previous. Entities that leave the square from
 * -15 to 15 on either axis are deleted. While any GridMoveComponent entity exists, the
 * ActionSequencer's block subscription keeps it from advancing, so deletion here is what lets
 * action sequencing resume.
 */
package com.landaza.acorn.scene.play.systems.movement;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Block moving system; deletes blocks leaving the play area
 */
public class GridMoveSystem extends IteratingSystem implements FixedUpdateSystem {

    public GridMoveSystem() {
        super(Aspect.all(GridMoveComponent.class, InterpolateComponent.class));
    }

    private ComponentMapper<GridMoveComponent> moveMapper;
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
        GridMoveComponent move = moveMapper.get(entity);

        // While steps is nonzero the entity only counts down; steps of 3 holds it in place,
        // previous included, for three ticks.
        if (move.steps != 0) {
            --move.steps;
        } else {

            // The prior position is saved before the move so previous and current span exactly
            // this tick's step.
            position.previous.set(position.current);

            if (move.direction == Directions.DOWN) {
                position.current.y -= move.speed;
            } else if (move.direction == Directions.UP) {
                position.current.y += move.speed;
            } else if (move.direction == Directions.LEFT) {
                position.current.x -= move.speed;
            } else if (move.direction == Directions.RIGHT) {
                position.current.x += move.speed;
            }

            // Bounds are checked after moving, so with speed 1 a block at x 15 moving right
            // reaches 16 and is deleted on that same tick.
            if (position.current.y > 15.0F
                    || position.current.y < -15.0F
                    || position.current.x > 15.0F
                    || position.current.x < -15.0F) {
                world.delete(entity);
            }
        }
    }
}
