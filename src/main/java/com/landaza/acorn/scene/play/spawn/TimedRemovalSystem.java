/*
 * Counts each SpawnTimer's ticks down by one per tick. When they run out, it spawns the level
 * object through the entity factory and hands the timer entity to LifetimeSystem for removal.
 */
package com.landaza.acorn.scene.play.spawn;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

public class TimedRemovalSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<SpawnTimer> objectMapper;
    private LifetimeSystem remover;

    public TimedRemovalSystem() {
        super(Aspect.all(SpawnTimer.class));
    }

    @Override
    protected void process(int entityId) {
        SpawnTimer timer = objectMapper.get(entityId);

        // With ticks 2 the calls leave 1 and then 0, and the third call spawns; zero or negative
        // ticks spawn on the first call.
        if (timer.ticks > 0) {
            timer.ticks--;
        } else {
            ComponentHolder.component.getEntityFactory().create(timer.object, world);
            remover.remove(entityId);
        }
    }
}
