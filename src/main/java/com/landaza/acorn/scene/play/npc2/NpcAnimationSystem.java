/*
 * Once per advance of the shared turn counter, compares each entity that has a DirectionComponent
 * against every NpcFlag entity. Where the two share a position, it asks the PriorityTracker to run
 * NPC_MOVE_ANIMATION for that NpcFlag entity at priority 5. Both kinds of entity need a
 * PositionComponent, since positions are read for each pair.
 */
package com.landaza.acorn.scene.play.npc2;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;

/**
 * Triggers animation of NPCs.
 */

public class NpcAnimationSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> positions;

    /**
     * Last turn handled; it grows by one per update, so if the turn jumps from 2 to 4 the work
     * runs on two consecutive updates.
     */
    private int lastTick;

    @AspectDescriptor(one = NpcFlag.class)
    private EntitySubscription markers;

    @AspectDescriptor(one = DirectionComponent.class)
    private EntitySubscription directed;

    private ActionSequencer clock;

    private PriorityTracker animator;

    public NpcAnimationSystem() {
        lastTick = 0;
    }

    @Override
    protected void processSystem() {
        if(clock.getTurn() > lastTick) {
            lastTick++;

            IntBag entities = this.directed.getEntities();

            for(int i = 0; i < entities.size(); i++) {
                animateMatching(markers, entities.get(i));
            }
        }
    }

    private void animateMatching(EntitySubscription subscription, int directedId) {
        IntBag entities = subscription.getEntities();

        for(int i = 0; i < entities.size(); i++) {
            int npcId = entities.get(i);
            PositionComponent npcPosition = positions.get(npcId);
            PositionComponent movePosition = positions.get(directedId);

            // Positions are compared by equals, so only an exact cell match triggers the
            // animation.
            if(npcPosition.position.equals(movePosition.position)) {
                animator.setPriority(npcId, ActionType.NPC_MOVE_ANIMATION, 5);
            }
        }
    }
}
