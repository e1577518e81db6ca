/*
 * Moves groups of entities when a plate is pressed or released. For each plate (an entity with
 * AnimationComponent and PositionComponent), process looks for a Marker entity on its cell, and a
 * change in that state emits a PressedState event for PlatformMoveSystem and calls moveGroup.
 * moveGroup gathers the entities named like the plate, lets computeSteps choose a direction and
 * distance, and emits a PositionPair move event for every member and for every route tile under a
 * member. It then shifts member, tile and matched cell positions in place. The fields direction
 * and stepCount carry computeSteps' result to the rest of moveGroup and resolveCells, so
 * computeSteps must run first.
 */
package com.landaza.acorn.scene.play.platform;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.death2.DeathMarker;
import com.landaza.acorn.scene.play.platform2.DirectionState;
import com.landaza.acorn.scene.play.platform2.MarkerTag;
import com.landaza.acorn.scene.play.platform2.PositionPair;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.trap.DialogLock;
import com.landaza.acorn.scene.play.trap.OccupancyGrid;
import com.landaza.acorn.scene.play.trap.RenderComponent;

public class PlatformChainSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<ActionComponent> eventMapper;
    private ComponentMapper<PressedState> pressedMapper;
    private ComponentMapper<Named> namedMapper;
    private ComponentMapper<DirectionState> routeMapper;
    private ComponentMapper<PlayerMatchComponent> cellMapper;
    private ComponentMapper<PositionPair> moveMapper;
    private ComponentMapper<RenderComponent> statusMapper;

    /**
     * Events built from this archetype (ActionComponent plus PressedState) are exactly what
     * PlatformMoveSystem subscribes to.
     */
    private Archetype pressedArchetype;
    /**
     * Each entity built from this archetype is one move request: targetId is the moved entity, and
     * the PositionPair holds its cell before and after.
     */
    private Archetype movingArchetype;
    private OccupancyGrid effects;
    /**
     * Written by computeSteps and read by moveGroup and resolveCells within the same call.
     */
    private Directions direction;

    @AspectDescriptor(all = PlayerMatchComponent.class)
    private EntitySubscription cellSubscription;
    @AspectDescriptor(all = Named.class)
    private EntitySubscription namedSubscription;
    @AspectDescriptor(all = Marker.class)
    private EntitySubscription markerSubscription;
    @AspectDescriptor(all = MarkerTag.class, exclude = DeathMarker.class)
    private EntitySubscription routeSubscription;
    private Archetype tileArchetype;

    /**
     * Reused buffers: collectGroup refills routedEntities and unsettled on each moveGroup, and
     * visited holds the route tiles already moved in the current call.
     */
    private IntArray routedEntities = new IntArray();
    private IntArray visited = new IntArray();
    private IntArray unsettled = new IntArray();
    private int stepCount = 0;
    private Vector2Int scratch = new Vector2Int();

    public PlatformChainSystem() {
        super(Aspect.all(AnimationComponent.class, PositionComponent.class));
    }

    @Override
    protected void initialize() {
        pressedArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, PressedState.class)
                .build(world);
        movingArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, PositionPair.class)
                .build(world);
        tileArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, DialogLock.class)
                .build(world);
    }

    @Override
    protected void process(int entityId) {
        AnimationComponent animComp = animationMapper.get(entityId);
        PositionComponent pos = positionMapper.get(entityId);
        boolean prevActive = animComp.active;
        activation:
        {
            for (int k = 0; k < markerSubscription.getEntities().size(); k++) {
                int entity = markerSubscription.getEntities().get(k);
                PositionComponent pos2 = positionMapper.get(entity);
                // A marker on the plate's cell keeps it pressed; only the first contact, while
                // prevActive is still false, emits an event and moves the group.
                if (pos2.position.equals(pos.position)) {
                    if (!prevActive) {
                        animComp.active = true;
                        int rel = world.create(pressedArchetype);
                        PressedState pressedComp = pressedMapper.get(rel);
                        pressedComp.pressed = true;
                        ActionComponent eventComp = eventMapper.get(rel);
                        eventComp.state = ActionType.PLATFORM_MOVE_ANIMATION;
                        // targetId holds the plate's entity id, which PlatformMoveSystem reads as the
                        // request target.
                        eventComp.targetId = entityId;
                        moveGroup(animComp.animationName, animComp.active);
                    }
                    // Also taken by a plate that is already pressed, so a held plate emits nothing
                    // further and never falls through to the release branch.
                    break activation;
                }
            }
            // Reached only when no marker shares the cell: a pressed plate is released, emitting
            // pressed=false and moving the group along lastFacing via pickDirection(false).
            if (prevActive) {
                animComp.active = false;
                int rel = world.create(pressedArchetype);
                PressedState pressedComp = pressedMapper.get(rel);
                pressedComp.pressed = false;
                ActionComponent eventComp = eventMapper.get(rel);
                eventComp.state = ActionType.PLATFORM_MOVE_ANIMATION;
                eventComp.targetId = entityId;
                moveGroup(animComp.animationName, animComp.active);
            }
        }
    }

    /**
     * Performs a group move.
     */
    private void moveGroup(String name, boolean active) {
        // collectGroup fills unsettled even when no member has a DirectionState, so the shoot step
        // at the end can run without any move.
        collectGroup(name);
        if (routedEntities.size > 0) {
            computeSteps(active);
            for (int k = 0; k < routedEntities.size; k++) {
                int entity = routedEntities.get(k);
                PositionComponent pos = positionMapper.get(entity);
                int slot = world.create(movingArchetype);
                ActionComponent eventComp = eventMapper.get(slot);
                eventComp.targetId = entity;
                eventComp.state = ActionType.PLATFORM_MOVE_ANIMATION;
                PositionPair move = moveMapper.get(slot);
                // Only to is advanced. The member itself is moved later in resolveCells, so the
                // tile scan below still compares tiles against the members' pre-move cells.
                move.from.set(pos.position);
                move.to.set(pos.position);
                GridMovement.stepInPlaceBy(direction, move.to, stepCount);
            }
            IntBag pairs = routeSubscription.getEntities();
            visited.clear();
            for (int m = 0; m < pairs.size(); m++) {
                int tile = pairs.get(m);
                PositionComponent tilePos = positionMapper.get(tile);
                for (int n = 0; n < routedEntities.size; n++) {
                    int platform = routedEntities.get(n);
                    PositionComponent pos = positionMapper.get(platform);
                    // A tile's position is updated at once, so after one step it could match a
                    // member standing on its new cell, or a second member sharing its old one;
                    // visited keeps it from being stepped twice.
                    if (!visited.contains(tile) && tilePos.position.equals(pos.position)) {
                        visited.add(tile);
                        int slot = world.create(movingArchetype);
                        ActionComponent eventComp = eventMapper.get(slot);
                        eventComp.targetId = tile;
                        eventComp.state = ActionType.PLATFORM_MOVE_ANIMATION;
                        PositionPair move = moveMapper.get(slot);
                        move.from.set(tilePos.position);
                        move.to.set(tilePos.position);
                        GridMovement.stepInPlaceBy(direction, move.to, stepCount);
                        tilePos.position.set(move.to.x, move.to.y);
                    }
                }
            }
            resolveCells();
        }
        // Runs only on a press, whether or not any member moved.
        if (unsettled.size > 0 && active) {
            for (int k = 0; k < unsettled.size; k++) {
                int tile = unsettled.get(k);
                effects.shoot(tile, 8);
            }
        }
    }

    private void resolveCells() {
        // Cells under members are gathered first and moved only after every member, so all matches
        // use the cells' original positions and a shifted cell cannot be matched again by a later
        // member.
        IntArray cells = new IntArray();
        for (int i = 0; i < routedEntities.size; i++) {
            int entity = routedEntities.get(i);
            PositionComponent pos = positionMapper.get(entity);
            IntBag cellIds = cellSubscription.getEntities();
            for (int m = 0; m < cellIds.size(); m++) {
                PlayerMatchComponent comp = cellMapper.get(cellIds.get(m));
                if (comp.position.equals(pos.position))
                    cells.add(cellIds.get(m));
            }
            GridMovement.stepInPlaceBy(direction, pos.position, stepCount);
        }
        for (int k = 0; k < cells.size; k++) {
            int cell = cells.get(k);
            PlayerMatchComponent comp = cellMapper.get(cell);
            GridMovement.stepInPlaceBy(direction, comp.position, stepCount);
        }
    }

    private void collectGroup(String name) {
        routedEntities.clear();
        unsettled.clear();
        IntBag ents = namedSubscription.getEntities();
        for (int k = 0; k < ents.size(); k++) {
            int entity = ents.get(k);
            Named nameComp = namedMapper.get(entity);
            if (nameComp.name.equals(name)) {
                // ComponentMapper.get returns null when the entity lacks the component, so only
                // named entities with a DirectionState join the route, and only those with a
                // RenderComponent can be unsettled; one entity can be in both lists.
                DirectionState route = routeMapper.get(entity);
                if (route != null) {
                    routedEntities.add(entity);
                }
                RenderComponent status = statusMapper.get(entity);
                if (status != null && !status.shooter) {
                    unsettled.add(entity);
                }
            }
        }
    }

    /**
     * Steps further until a routed entity would reach a cell not held by the group,
     * then keeps one step less as the move distance.
     */
    private void computeSteps(boolean active) {
        direction = pickDirection(active);
        boolean clear = false;
        int steps = 0;
        // With no cells the limit is 0, so the first pass exceeds it and the move distance ends at
        // 0.
        int limit = maxReach(routedEntities, positionMapper, cellSubscription.getEntities(), cellMapper);
        search:
        while (!clear) {
            steps++;
            // Past the farthest cell no member can land on any cell, so the group stays put.
            if (steps > limit) {
                steps = 1;
                break;
            }
            for (int k = 0; k < routedEntities.size; k++) {
                int entity = routedEntities.get(k);
                PositionComponent pos = positionMapper.get(entity);
                scratch.set(pos.position);
                GridMovement.stepInPlaceBy(direction, scratch, steps);
                IntBag cellIds = cellSubscription.getEntities();
                for (int m = 0; m < cellIds.size(); m++) {
                    int cellId = cellIds.get(m);
                    PlayerMatchComponent comp = cellMapper.get(cellId);
                    // Landing on a cell ends the search only if no member currently stands there;
                    // cells the group itself occupies are passed over.
                    if (scratch.equals(comp.position)) {
                        boolean blocked = false;
                        for (int n = 0; n < routedEntities.size; n++) {
                            int other = routedEntities.get(n);
                            PositionComponent pos2 = positionMapper.get(other);
                            if (pos2.position.equals(scratch))
                                blocked = true;
                        }
                        clear = !blocked;
                        if (clear)
                            break search;
                    }
                }
            }
        }
        // Example, positions counted along direction: members A at 0 and B at 1, cells at 0, 1 and
        // 4. Step 1 puts A on 1, held by B; step 2 hits no cell; step 3 puts B on the free cell 4.
        // stepCount is 2, so the members end at 2 and 3.
        stepCount = steps - 1;
    }

    /**
     * The farthest any of the members stands from any cell, counted in steps along one axis.
     */
    public static int maxReach(IntArray members, ComponentMapper<PositionComponent> positionMapper,
            IntBag cellIds, ComponentMapper<PlayerMatchComponent> cellMapper) {
        // Chebyshev distance: a member at (1,2) and a cell at (4,0) give max(3,2) = 3. Empty
        // members or cells give 0.
        int reach = 0;
        for (int k = 0; k < members.size; k++) {
            PositionComponent pos = positionMapper.get(members.get(k));
            for (int m = 0; m < cellIds.size(); m++) {
                PlayerMatchComponent comp = cellMapper.get(cellIds.get(m));
                reach = Math.max(reach, Math.max(Math.abs(comp.position.x - pos.position.x),
                        Math.abs(comp.position.y - pos.position.y)));
            }
        }
        return reach;
    }

    /**
     * The first member's DirectionState sets the direction for the whole group: facing on press,
     * lastFacing on release. routedEntities must be non-empty, which moveGroup checks before
     * calling computeSteps.
     */
    private Directions pickDirection(boolean active) {
        DirectionState route = routeMapper.get(routedEntities.first());
        return active ? route.facing : route.lastFacing;
    }
}
