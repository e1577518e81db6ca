/*
 * Queues a pending action for a target entity as a separate entity that holds an ActionComponent
 * and a DeathDelay, which DeathSystem later counts down and resolves. Other systems call
 * setPriority, and processSystem does nothing each tick. initialize must run first to build the
 * archetype and the transmuter.
 */
package com.landaza.acorn.scene.play.death2;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PriorityTracker extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> priorityMapper;
    private ComponentMapper<DeathDelay> delayMapper;
    private Archetype archetype;
    private EntityTransmuter transmuter;
    @AspectDescriptor(all = {ActionComponent.class, DeathDelay.class})
    private EntitySubscription subscription;

    @Override
    protected void processSystem() {

    }

    @Override
    protected void initialize() {
        archetype = new ArchetypeBuilder().add(ActionComponent.class, DeathDelay.class).build(world);
        transmuter = new EntityTransmuterFactory(world).add(DeathMarker.class).build();
    }

    /**
     * Set a new action attached to provided entity if priority is highest.
     */
    public void setPriority(int entity, ActionType priority, int delay) {
        // The first action found for this entity is updated in place and the method returns, so a
        // new action entity is created only when none is found.
        IntBag entities = subscription.getEntities();
        for (int i = 0; i < entities.size(); i++) {
            int id = entities.get(i);
            ActionComponent action = priorityMapper.get(id);
            // The targetId field holds the target entity id, not a time.
            if (action.targetId == entity) {
                // A lower ordinal wins. For example, an existing ordinal 3 with delay 10 given
                // ordinal 1 and delay 5 becomes ordinal 1 with delay 5, while a higher incoming
                // ordinal changes nothing.
                if (action.state.ordinal() > priority.ordinal()) {
                    action.state = priority;
                    delayMapper.get(id).frames = delay;
                } else if (action.state.ordinal() == priority.ordinal()) {
                    DeathDelay currentDelay = delayMapper.get(id);
                    if (currentDelay.frames > delay) {
                        currentDelay.frames = delay;
                    }
                }
                return;
            }
        }
        int id = world.create(archetype);
        ActionComponent action = priorityMapper.get(id);
        action.state = priority;
        action.targetId = entity;
        // The target itself is tagged with DeathMarker when its first action is created.
        transmuter.transmute(entity);
        delayMapper.get(id).frames = delay;
    }
}
