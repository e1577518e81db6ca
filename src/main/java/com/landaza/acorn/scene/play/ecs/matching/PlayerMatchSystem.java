/*
 * Each fixed update, sets a flag on every entity with a PlayerMatchComponent whose position equals
 * the position of some entity holding an IdleComponent. The pass runs only while the name "PLAYER"
 * is registered; otherwise the flags keep their last values.
 */
package com.landaza.acorn.scene.play.ecs.matching;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PlayerMatchSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<PlayerMatchComponent> matchComponentMapper;

    private ComponentMapper<PositionComponent> keyMapper;

    private EntityNameRegistry registry;

    /**
     * Entities with an IdleComponent; their PositionComponent is read through keyMapper, so each
     * must also have one.
     */
    @AspectDescriptor(all = IdleComponent.class)
    private EntitySubscription subscription;

    public PlayerMatchSystem() {
        super(Aspect.all(PlayerMatchComponent.class));
    }

    @Override
    protected void process(int id) {
        if (registry.contains("PLAYER")) {
            PlayerMatchComponent match = matchComponentMapper.get(id);
            // Cleared first so the flag reflects only this pass; any single equal position then
            // sets it true, and later non-matches never reset it.
            match.matchesPlayer = false;

            markMatches(match, subscription);
        }
    }

    private void markMatches(PlayerMatchComponent match, EntitySubscription subscription) {
        for (int i = 0; i < subscription.getEntities().size(); i ++) {
            int id = subscription.getEntities().get(i);
            PositionComponent playerPosition = keyMapper.get(id);

            if (match.position.equals(playerPosition.position)) {
                match.matchesPlayer = true;
            }
        }
    }

}
