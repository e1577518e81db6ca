/*
 * For each NpcMarker entity, scans every MoveRequest entity and, where the two positions are
 * equal, asks PriorityTracker to queue an NPC_MOVE_ANIMATION action for the MoveRequest entity
 * with no delay. The matched entity then loses its MoveRequest component, so a later tick does not
 * queue it again.
 */
package com.landaza.acorn.scene.play.npc3;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Queues the NPC move action for every MoveRequest entity standing on an NpcMarker entity's position.
 */
public class NpcMoveSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> moveMapper;
    @AspectDescriptor(all = MoveRequest.class)
    private EntitySubscription subscription;
    private PriorityTracker animationSystem;
    private EntityTransmuter transmuter;

    public NpcMoveSystem() {
        super(Aspect.all(NpcMarker.class));
    }

    @Override
    protected void initialize() {
        // Removing MoveRequest drops the entity from the subscription that process scans.
        transmuter = new EntityTransmuterFactory(world).remove(MoveRequest.class).build();
    }

    @Override
    protected void process(int entityId) {
        PositionComponent position = moveMapper.get(entityId);
        IntBag entities = subscription.getEntities();
        for (int i = 0; i < entities.size(); i++) {
            int id = entities.get(i);
            PositionComponent timerPosition = moveMapper.get(id);
            // Positions must be equal by equals, so an entity on a neighbouring position is not
            // queued.
            if (position.position.equals(timerPosition.position)) {
                // A delay of 0 lets DeathSystem resolve the action on the first tick where its
                // state matches.
                animationSystem.setPriority(id, ActionType.NPC_MOVE_ANIMATION, 0);
                transmuter.transmute(id);
            }
        }
    }
}
