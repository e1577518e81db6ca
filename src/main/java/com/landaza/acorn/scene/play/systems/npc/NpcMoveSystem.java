/*
 * Starts pursuits. On each counted turn, every NPC whose Pursuit is inactive looks exactly two
 * cells ahead along its DirectionComponent. If a PathTag entity stands there, the NPC claims it as
 * the pursuit target. begin() and end() raise and clear moving from the ActionSequencer turn and
 * moveTimer, counting one turn per pass. Claiming activates the Pursuit, fills in its from and to
 * cells, and creates an ActionComponent plus Facing entity that NpcIdleAnimationSystem turns into
 * the wake-up animation. After that, NpcPathSystem advances the route.
 */
package com.landaza.acorn.scene.play.systems.npc;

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
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.npc.Facing;
import com.landaza.acorn.scene.play.npc.PathTag;
import com.landaza.acorn.scene.play.npc.Pursuit;

public class NpcMoveSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> positions;
    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<Facing> npcFacings;
    private ComponentMapper<Pursuit> pursuits;

    private ComponentMapper<DirectionComponent> facings;

    @AspectDescriptor(all = PathTag.class)
    private EntitySubscription pathSubscription;

    private ActionSequencer sequencer;

    /**
     * True only for the pass in which a new turn was counted.
     */
    private boolean moving;
    private Archetype moveArchetype;

    /**
     * Last turn handled. Reaching turn 5 from 3 gives two separate moving passes.
     */
    private int moveTimer = 0;
    /**
     * Scratch cell shared by process and claimTarget. claimTarget overwrites it after a match,
     * which does not disturb the comparison because the loop breaks right after.
     */
    private Vector2Int moveTarget = new Vector2Int();

    public NpcMoveSystem() { super(Aspect.all(Pursuit.class)); }

    @Override
    protected void initialize() {
        this.moveArchetype = new ArchetypeBuilder().add(
                ActionComponent.class,
                Facing.class
        ).build(this.world);
    }

    @Override
    protected void begin() {
        super.begin();

        if (this.sequencer.getTurn() > this.moveTimer) {
            this.moveTimer++;
            this.moving = true;
        }
    }

    @Override
    protected void end() {
        super.end();

        if (this.moving) {
            this.moving = false;
        }
    }

    @Override
    protected void process(int entityId) {
        if (this.moving) {
            Pursuit pursuit = this.pursuits.get(entityId);
            // NPCs already pursuing are skipped here, since NpcPathSystem moves them.
            if (!pursuit.active) {
                PositionComponent position = this.positions.get(entityId);
                DirectionComponent facing = this.facings.get(entityId);

                // Look two cells ahead in the facing direction
                this.moveTarget.set(position.position);

                // Example: an NPC at (5,5) facing DOWN checks (5,3), and facing RIGHT checks
                // (7,5). Any other direction value leaves the NPC's own cell as the target.
                if (facing.direction == Directions.DOWN) {
                    this.moveTarget.y -= 2;
                } else if (facing.direction == Directions.UP) {
                    this.moveTarget.y += 2;
                } else if (facing.direction == Directions.LEFT) {
                    this.moveTarget.x -= 2;
                } else if (facing.direction == Directions.RIGHT) {
                    this.moveTarget.x += 2;
                }

                claimTarget(this.moveTarget, entityId, facing.direction);
            }
        }
    }

    /**
     * Scans the PathTag entities for one on target and claims the first match. With no match
     * nothing changes, and the NPC looks again on the next counted turn.
     */
    private void claimTarget(Vector2Int target, int entity, Directions direction) {
        IntBag entities = this.pathSubscription.getEntities();
        for (int i = 0, s = entities.size(); i < s; i++) {
            int destId = entities.get(i);
            PositionComponent position = this.positions.get(destId);
            if (target.equals(position.position)) {
                // Generate move animation action with path
                int actionId = this.world.create(this.moveArchetype);
                ActionComponent action = this.actions.get(actionId);
                action.state = ActionType.NPC_MOVE_ANIMATION;
                // targetId carries the NPC entity id; NpcIdleAnimationSystem reads it back.
                action.targetId = entity;

                Facing animationFacing = this.npcFacings.get(actionId);
                // The wake-up animation reads this stored direction, not the NPC's
                // DirectionComponent.
                animationFacing.facing = direction;

                Pursuit pursuit = this.pursuits.get(entity);
                pursuit.active = true;
                // targetId is the PathTag entity, whose position NpcPathSystem rereads into to
                // after each step.
                pursuit.targetId = destId;

                pursuit.direction = direction;

                PositionComponent entityPosition = this.positions.get(entity);
                this.moveTarget.set(entityPosition.position);
                GridMovement.stepInPlace(direction, this.moveTarget);

                // from is the cell reached by one stepInPlace move in the facing direction, and to
                // is the claimed PathTag entity's cell.
                pursuit.from.set(this.moveTarget);

                PositionComponent dPosition = this.positions.get(destId);
                pursuit.to.set(dPosition.position);

                // Only the first matching PathTag entity is claimed.
                break;
            }
        }
    }
}
