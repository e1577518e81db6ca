/*
 * On each counted turn, checks every NPC with a Pursuit for a WakeTag entity on the cell directly
 * in front of it. On the first match for that NPC it queues a trap action. begin() and end() raise
 * and clear turnStarted the same way NpcPathSystem does, with their own lastTurn counter. A
 * trigger marks the NPC's pursuit done and creates an ActionComponent plus TrapState entity that
 * TrapAnimationSystem counts down and animates. It also deletes every pending TrapTag action after
 * reactivating its NPC's pursuit, and resets the WakeTag entity's NPC_MOVE_ANIMATION priority
 * through PriorityTracker.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TrapTriggerSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> positions;
    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<TrapState> trapStates;
    private ComponentMapper<DirectionComponent> facings;
    private ComponentMapper<Pursuit> pursuits;

    @AspectDescriptor(all = WakeTag.class)
    private EntitySubscription wakeSubscription;

    @AspectDescriptor(all = TrapTag.class)
    private EntitySubscription trapSubscription;

    private ActionSequencer sequencer;
    private PriorityTracker priorities;
    private boolean turnStarted;

    private Archetype trapArchetype;
    /**
     * Last turn already handled. It rises by at most one per pass, so missed turns are counted
     * over several passes.
     */
    private int lastTurn = 0;
    /**
     * Scratch cell reused for the in-front test of each NPC.
     */
    private Vector2Int target = new Vector2Int();

    public TrapTriggerSystem() { super(Aspect.all(Pursuit.class)); }

    @Override
    protected void initialize() {
        this.trapArchetype = new ArchetypeBuilder().add(
                ActionComponent.class,
                TrapState.class
        ).build(this.world);
    }

    @Override
    protected void begin() {
        super.begin();
        if (this.sequencer.getTurn() > this.lastTurn) {
            this.lastTurn++;
            this.turnStarted = true;
        }
    }

    @Override
    protected void end() {
        super.end();
        if (this.turnStarted) {
            this.turnStarted = false;
        }
    }

    @Override
    protected void process(int entityId) {
        if (this.turnStarted) {
            IntBag entities = this.wakeSubscription.getEntities();

            // The NPC's position and heading are read once, then compared with each WakeTag entity
            // below.
            PositionComponent position = this.positions.get(entityId);
            DirectionComponent facing = this.facings.get(entityId);

            for (int i = 0, s = entities.size(); s > i; i++) {
                int wakeId = entities.get(i);

                PositionComponent player = this.positions.get(wakeId);
                // Adjacency alone does not trigger. The WakeTag entity must also stand on the cell
                // the NPC's DirectionComponent points at.
                if (GridMovement.areAdjacent(position.position, player.position)) {
                    // The cell directly in front of the NPC
                    this.target.set(position.position);
                    GridMovement.stepInPlace(facing.direction, this.target);
                    if (player.position.equals(this.target)) {
                        int actionId = this.world.create(this.trapArchetype);
                        // Marking the pursuit done stops NpcPathSystem from stepping this NPC on
                        // later turns.
                        this.pursuits.get(entityId).done = true;
                        ActionComponent action = this.actions.get(actionId);
                        action.state = ActionType.TRAP_TRIGGER_AND_DEATH;
                        // targetId carries the NPC entity id for TrapAnimationSystem.
                        action.targetId = entityId;

                        TrapState trap = this.trapStates.get(actionId);
                        // Ticks to wait before the trap animation plays
                        trap.ticks = 10;
                        // The direction points toward the triggering entity's cell, and
                        // TrapAnimationSystem uses it instead of the NPC's DirectionComponent.
                        trap.facing = GridMovement.directionBetween(position.position, player.position);

                        // Drop pending TrapTag actions and reactivate the pursuits of their NPCs
                        entities = this.trapSubscription.getEntities();
                        // entities now refers to the TrapTag bag. The outer loop keeps its own
                        // size s but never runs again, because the method returns after this
                        // block.
                        for (int j = 0, s1 = entities.size(); s1 > j; j++) {
                            int trapId = entities.get(j);

                            action = this.actions.get(trapId);
                            Pursuit pursuit = this.pursuits.get(action.targetId);
                            pursuit.active = true;

                            // Deleting these actions keeps NpcWakeAnimationSystem from playing
                            // their reversed wake-up, and their NPCs were set back to active
                            // pursuit just above.
                            this.world.delete(trapId);
                        }

                        this.priorities.setPriority(wakeId, ActionType.NPC_MOVE_ANIMATION, 0);

                        // Returning stops the scan of further WakeTag entities, so one NPC queues
                        // at most one trap action per pass.
                        return;
                    }
                }
            }
        }
    }
}
