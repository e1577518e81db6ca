/*
 * Spawns each SpawnTimer entity's level object through the entity factory on the first tick that
 * entity is processed, ignoring its ticks. The timer entity is then handed to LifetimeSystem for
 * removal.
 */
package com.landaza.acorn.scene.play.spawn;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

public class ObjectRemovalSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<SpawnTimer> objectMapper;
    private LifetimeSystem remover;

    public ObjectRemovalSystem() {
        super(Aspect.all(SpawnTimer.class));
    }

    @Override
    protected void process(int entityId) {

        SpawnTimer timer = objectMapper.get(entityId);
        ComponentHolder.component.getEntityFactory().create(timer.object, world);
        // Without this removal, the timer would spawn its object again on every tick.
        remover.remove(entityId);
    }
}
