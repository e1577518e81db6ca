/*
 * Once per advance of the shared turn counter, tries to step each entity that has a
 * DirectionComponent one cell along its facing direction. A blocked cell turns the entity around,
 * and it then tries the opposite cell; if that is blocked too, it stays put. A successful step
 * updates the position at once and creates an action entity for NPC_MOVE_ANIMATION, with the moved
 * entity's id as target. Whether a cell is blocked is decided by isOccupied, which reads NpcTag
 * entities and PlayerMatchComponent positions.
 */
package com.landaza.acorn.scene.play.systems.npc2;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.ecs.movement.MoveComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.npc2.NpcTag;

/**
 * Moves NPCs along their facing direction.
 */

public class NpcMoveSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<MoveComponent> moves;

    private ComponentMapper<PlayerMatchComponent> obstacles;

    private ComponentMapper<DirectionComponent> directions;

    private ComponentMapper<PositionComponent> positions;

    private ComponentMapper<ActionComponent> actions;

    /**
     * Scratch vectors reused for every entity, so no vector is allocated per step; their values
     * are only valid within one loop iteration.
     */
    private Vector2Int origin;

    private Vector2Int destination;

    private Archetype moveArchetype;

    @AspectDescriptor(one = NpcTag.class)
    private EntitySubscription markers;

    @AspectDescriptor(one = PlayerMatchComponent.class)
    private EntitySubscription obstacleSubscription;

    @AspectDescriptor(one = DirectionComponent.class)
    private EntitySubscription directedSubscription;

    private ActionSequencer clock;

    /**
     * Last turn handled; it grows by one per update, so a jump of several turns is worked off over
     * several updates.
     */
    private int tick;

    public NpcMoveSystem() {
        this.origin = new Vector2Int();
        this.destination = new Vector2Int();

        this.tick = 0;
    }

    @Override
    protected void initialize() {
        this.moveArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, MoveComponent.class)
                .build(world);
    }

    @Override
    protected void processSystem() {
        if(this.clock.getTurn() > this.tick) {
            this.tick++;

            IntBag entities = this.directedSubscription.getEntities();

            for(int i = 0; i < entities.size(); i++) {
                int directed = entities.get(i);

                DirectionComponent directionComponent = this.directions.get(directed);
                PositionComponent positionComponent = this.positions.get(directed);

                this.origin.set(positionComponent.position);
                this.destination.set(positionComponent.position);

                // stepInPlace changes destination itself, which is why destination is first copied
                // from the position.
                GridMovement.stepInPlace(directionComponent.direction, this.destination);

                // The reversed direction is kept even when the opposite cell is blocked too, so an
                // entity blocked on both sides flips direction every turn without moving.
                if(this.isOccupied(this.destination)) {
                    //change direction
                    directionComponent.direction = GridMovement.opposite(directionComponent.direction);

                    this.destination.set(positionComponent.position);
                    GridMovement.stepInPlace(directionComponent.direction, this.destination);

                    if(this.isOccupied(this.destination)) {
                        continue;
                    }
                }

                //set new npc position
                positionComponent.position.set(this.destination);

                // The position is written before this, so a moved entity with NpcTag blocks its
                // new cell for entities handled later this turn. The action entity keeps the moved
                // entity's id in targetId, and its MoveComponent holds the facing and both cells.
                int actionId = world.create(this.moveArchetype);
                MoveComponent moveComponent = this.moves.get(actionId);
                moveComponent.facing = directionComponent.direction;
                moveComponent.target.set(this.origin);
                moveComponent.origin.set(this.destination);

                ActionComponent actionComponent = this.actions.get(actionId);
                actionComponent.targetId = directed; //storing our related npcId
                actionComponent.state = ActionType.NPC_MOVE_ANIMATION;
            }
        }
    }

    /**
     * A position is free only if no tagged entity stands on it and a PlayerMatchComponent entity is there.
     */
    private boolean isOccupied(Vector2Int position) {
        // Tagged entities are checked first, so one standing on a matching PlayerMatchComponent
        // cell still blocks it; a position that matches neither list is also treated as blocked.
        IntBag entities = markers.getEntities();

        for(int i = 0; i < entities.size(); i++) {
            int entityId = entities.get(i);
            PositionComponent positionComponent = positions.get(entityId);
            if(positionComponent.position.equals(position)) {
                return true;
            }
        }

        IntBag obstacleEntities = obstacleSubscription.getEntities();

        for(int i = 0; i < obstacleEntities.size(); i++) {
            int entityId = obstacleEntities.get(i);
            PlayerMatchComponent positionComponent = obstacles.get(entityId);
            if(positionComponent.position.equals(position)) {
                return false;
            }
        }

        return true;
    }
}
