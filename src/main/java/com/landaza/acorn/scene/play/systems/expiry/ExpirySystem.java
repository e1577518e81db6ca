package com.landaza.acorn.scene.play.systems.expiry;

import com.artemis.Aspect;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.turn.TurnCounterSystem;

/**
 * Deletes expiring entities once the turn count is reached
 */
public class ExpirySystem extends IteratingSystem implements FixedUpdateSystem {

    public ExpirySystem() {
        super(Aspect.all(ExpiringComponent.class));
    }

    private TurnCounterSystem counter;

    /**
     * Each tick we delete the entity once three turns have been counted
     * @param entity
     */
    @Override
    protected void process(int entity) {

        // The check uses the global turn count, not a per-entity one: once it reaches 3, every
        // expiring entity is deleted, including ones added later.
        if (counter.getCount() >= 3) {
                world.delete(entity);
        }
    }
}
