/*
 * Moves each NPC with an active Pursuit one cell along its route when a new turn starts, and
 * cancels pursuits that can no longer continue. begin() compares the ActionSequencer turn with
 * lastTurn to raise turnStarted for one processing pass. end() clears turnStarted along with
 * replanRequested, which requestReplan() sets from outside. A successful step creates a move
 * action entity, sets the NPC's position to pursuit.from and shifts the route forward. A failed
 * check calls cancelPath, which queues a TrapTag action that NpcWakeAnimationSystem turns into the
 * reversed wake-up animation.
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
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.ecs.movement.MoveComponent;
import com.landaza.acorn.scene.play.ecs.matching.IdleComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class NpcPathSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<Pursuit> pursuits;
    private ComponentMapper<PositionComponent> positions;
    private ComponentMapper<PlayerMatchComponent> playerMatches;
    private ComponentMapper<MoveComponent> moves;
    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<DirectionComponent> facings;

    private ActionSequencer sequencer;
    /**
     * True only between begin() and end() of a pass in which a new turn was counted.
     */
    private boolean turnStarted;
    private EntityNameRegistry names;

    private Archetype moveArchetype;
    private Archetype pathArchetype;

    @AspectDescriptor(all = IdleComponent.class)
    private EntitySubscription idleSubscription;

    /**
     * Set by requestReplan() and cleared in end(), so the player check below runs for at most one
     * pass per request.
     */
    private boolean replanRequested;

    @AspectDescriptor(all = PlayerMatchComponent.class)
    private EntitySubscription playerMatchSubscription;

    /**
     * Last turn already handled. It rises by at most one per pass.
     */
    private int lastTurn = 0;

    public NpcPathSystem() { super(Aspect.all(Pursuit.class)); }

    @Override
    protected void initialize() {
        this.moveArchetype = new ArchetypeBuilder().add(
                ActionComponent.class,
                MoveComponent.class
        ).build(this.world);

        this.pathArchetype = new ArchetypeBuilder().add(
                ActionComponent.class,
                TrapTag.class
        ).build(this.world);
    }

    @Override
    protected void begin() {
        super.begin();

        // Example: with the sequencer at turn 3 and lastTurn at 1, this pass counts turn 2 and the
        // next pass counts turn 3. Each missed turn still gets its own turnStarted pass.
        if (this.sequencer.getTurn() > this.lastTurn) {
            this.lastTurn++;
            this.turnStarted = true;
        }
    }

    @Override
    protected void end() {
        super.end();
        this.replanRequested = false;
        if (this.turnStarted) {
            this.turnStarted = false;
        }
    }

    @Override
    protected void process(int entityId) {
        Pursuit pursuit = this.pursuits.get(entityId);
        PositionComponent position = this.positions.get(entityId);

        if (this.replanRequested) {
            // If the player is on neither the next nor the final cell,
            // cancel the pursuit
            if (this.names.contains("PLAYER") && pursuit.active) {
                // Reached only when an entity is registered as PLAYER and this pursuit is active.
                // The player's current cell is compared with both route cells.
                PositionComponent playerPosition = this.positions.get(this.names.idOf("PLAYER"));
                if (!playerPosition.position.equals(pursuit.from) && !playerPosition.position.equals(pursuit.to)) {
                    cancelPath(entityId, pursuit);
                    return;
                }
            }
        }

        // Steps run once per counted turn. Pursuits that TrapTriggerSystem has marked done are
        // skipped, as are cancelled ones.
        if (this.turnStarted && pursuit.active && !pursuit.done) {
            // If the next cell is occupied by an idle entity,
            // cancel the pursuit
            IntBag entities = this.idleSubscription.getEntities();
            for (int i = 0, s = entities.size(); s > i; i++) {
                int idleId = entities.get(i);
                PositionComponent idle = this.positions.get(idleId);
                // Returning stops the checks below from calling cancelPath a second time or
                // stepping anyway.
                if (idle.position.equals(pursuit.from)) {
                    cancelPath(entityId, pursuit);
                    return;
                }
            }

            // The next cell must hold a PlayerMatchComponent entity
            boolean anticipating = true;
            // anticipating stays true unless some PlayerMatchComponent entity sits on
            // pursuit.from. The loop does not stop at the first match, but any match gives the
            // same result.
            entities = this.playerMatchSubscription.getEntities();
            for (int i = 0, s = entities.size(); s > i; i++) {
                int playerId = entities.get(i);
                PlayerMatchComponent match = this.playerMatches.get(playerId);
                if (match.position.equals(pursuit.from)) {
                    anticipating = false;
                }
            }

            // The NPC must also be one cell away from pursuit.from. Otherwise the route no longer
            // starts next to the NPC and the pursuit is cancelled in the else branch.
            if (!anticipating && GridMovement.areAdjacent(position.position, pursuit.from)) {
                // Construct and run an animation action
                int actionId = this.world.create(this.moveArchetype);
                MoveComponent move = this.moves.get(actionId);
                // facing is the direction of this step and overrideFacing the direction of the
                // step after it. target keeps the cell being left and origin the cell being
                // entered.
                move.facing = GridMovement.directionBetween(position.position, pursuit.from);
                move.overrideFacing = GridMovement.directionBetween(pursuit.from, pursuit.to);
                move.target.set(position.position);
                move.origin.set(pursuit.from);
                move.anticipating = false;
                ActionComponent action = this.actions.get(actionId);
                action.targetId = entityId;
                action.state = ActionType.NPC_MOVE_ANIMATION;

                // Example: an NPC at (4,4) with from (4,5) and to (4,6) moves to (4,5). from then
                // becomes (4,6), and to becomes the target's current cell, so the route follows a
                // target that has moved.
                position.position.set(pursuit.from);

                // Advance the pursuit by one step
                pursuit.from.set(pursuit.to);
                PositionComponent towards = this.positions.get(pursuit.targetId);
                pursuit.to.set(towards.position);
                DirectionComponent facing = this.facings.get(entityId);
                // Turn the NPC toward its next step, so later checks such as TrapTriggerSystem's
                // in-front test use the new heading.
                facing.direction = move.overrideFacing;
            } else {
                cancelPath(entityId, pursuit);
            }
        }
    }

    /**
     * Deactivates the pursuit and queues an ActionComponent plus TrapTag entity aimed at the NPC.
     * NpcWakeAnimationSystem plays it unless TrapTriggerSystem deletes it first and reactivates
     * the pursuit.
     */
    private void cancelPath(int entityId, Pursuit pursuit) {
        pursuit.active = false;
        int actionId = this.world.create(this.pathArchetype);
        ActionComponent action = this.actions.get(actionId);
        action.targetId = entityId;
        action.state = ActionType.NPC_MOVE_ANIMATION;
    }

    /**
     * Makes the next pass cancel each active pursuit whose from and to cells no longer include the
     * player's cell.
     */
    public void requestReplan() { this.replanRequested = true; }
}
