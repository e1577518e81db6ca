/*
 * Applies a pending switch press once per fixed step. It flips the selected toggle, copies the new
 * state to every toggle in the same group, and acts on the entities named by that group.
 * PointerSystem calls select, and the selection waits while no "PLAYER" is registered or the
 * tutorial check refuses it. The selection is dropped when a blocker or dialog lock exists and
 * cleared after it is applied. Platforms slide by a scanned distance and carry riders with them,
 * doors get an action entity, and non-shooter render targets go to occupancy.shoot and lock the
 * group.
 */
package com.landaza.acorn.scene.play.toggle;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.death2.DeathMarker;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.flip.DirectionComponent;
import com.landaza.acorn.scene.play.flip.FlipTagComponent;
import com.landaza.acorn.scene.play.follower.FollowerActiveChecker;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.npc.NpcPathSystem;
import com.landaza.acorn.scene.play.platform.Named;
import com.landaza.acorn.scene.play.platform2.DirectionState;
import com.landaza.acorn.scene.play.platform2.MarkerTag;
import com.landaza.acorn.scene.play.platform2.PositionPair;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.platform.PlatformChainSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.trap.RenderComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.trap.BlockerMarker;
import com.landaza.acorn.scene.play.trap.DialogLock;
import com.landaza.acorn.scene.play.trap.OccupancyGrid;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;

/**
 * As a FixedUpdateSystem it runs in FixedTimestepStrategy's fixed-step loop, so a selection made
 * during input is applied at the next fixed step, which may fall in a later frame.
 */
public class ToggleSystem extends BaseSystem implements FixedUpdateSystem {
    // Switches the toggle selected through PointerSystem.

    private EntityTransmuter transmuter;
    /**
     * Action entities built from this carry from/to tiles; one is created per moving platform and
     * per carried rider.
     */
    private Archetype onArchetype;
    /**
     * One action entity of this kind is created per door target, carrying only the door's id.
     */
    private Archetype markerArchetype;

    private SoundSystem soundSystem;

    /**
     * Set by computeDistance from the first platform's DirectionState. processSystem and
     * alignPlatforms step every moved position along it, so it is valid only after computeDistance
     * has run for the current press.
     */
    private Directions facing;

    /**
     * ActiveMarker entities; those adjacent to the switch are turned toward it.
     */
    @AspectDescriptor(all = ActiveMarker.class)
    private EntitySubscription dependentSubscription;
    private ComponentMapper<ToggleComponent> toggleMapper;
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<ThemeComponent> assetMapper;
    private ComponentMapper<SpriteComponent> animatorMapper;
    private ComponentMapper<PositionPair> positionMapper;
    private ComponentMapper<ActionComponent> bindingMapper;
    private ComponentMapper<PositionComponent> gridMapper;


    private ComponentMapper<Named> statusMapper;
    private ComponentMapper<DirectionState> directionMapper;
    private ComponentMapper<PlayerMatchComponent> tileMapper;
    private ComponentMapper<DirectionComponent> doorMapper;
    private ComponentMapper<Facing> stateMapper;
    private ComponentMapper<RenderComponent> renderMapper;

    private OccupancyGrid occupancy;
    private EntityNameRegistry playerRegistry;
    private NpcPathSystem boardRefresher;
    private FollowerActiveChecker followerActiveChecker;

    /**
     * PlayerMatchComponent holders: their tiles bound the platform scan in computeDistance, and
     * those on platform tiles are carried along in alignPlatforms.
     */
    @AspectDescriptor(all = PlayerMatchComponent.class)
    private EntitySubscription movableSubscription;
    @AspectDescriptor(all = Named.class)
    private EntitySubscription targetSubscription;
    @AspectDescriptor(all = ToggleComponent.class)
    private EntitySubscription toggleSubscription;
    /**
     * While any BlockerMarker or DialogLock entity exists, a pending press is dropped rather than
     * kept for later.
     */
    @AspectDescriptor(one = {BlockerMarker.class, DialogLock.class})
    private EntitySubscription blockerSubscription;
    /**
     * Living MarkerTag entities; those standing on a platform tile have their PositionComponent
     * moved with it.
     */
    @AspectDescriptor(all = MarkerTag.class, exclude = DeathMarker.class)
    private EntitySubscription sourceSubscription;

    private CommandRecorder commandRecorder;
    private TutorialSolutionSystem tutorialSolution;

    /**
     * -1 means nothing is pending. select overwrites this, so of several selections before the
     * next step only the last is applied.
     */
    private int selectedEntity = -1;

    // Reusable containers
    private IntArray movedEntities = new IntArray();
    /**
     * collectTargets refills this list and the next two on every press; an entity with several of
     * the matching components lands in several lists.
     */
    private IntArray platformEntities = new IntArray();
    private IntArray doorEntities = new IntArray();
    private IntArray blockedEntities = new IntArray();
    /**
     * Group members changed by the current press; they are all locked when the group has blocked
     * targets.
     */
    private IntArray toggledEntities = new IntArray();
    /**
     * Steps each platform and rider moves, as set by computeDistance.
     */
    private int distance = 0;
    /**
     * Scratch tile reused by computeDistance for each probe.
     */
    private Vector2Int scanPosition = new Vector2Int();

    @Override
    protected void initialize() {
        // Built once: the transmuter adds AnimationComponent, and the two archetypes define the
        // action entities created per press.
        transmuter = new EntityTransmuterFactory(world)
            .add(AnimationComponent.class)
            .build();

        onArchetype = new ArchetypeBuilder()
            .add(ActionComponent.class, PositionPair.class)
            .build(world);

        markerArchetype = new ArchetypeBuilder()
            .add(ActionComponent.class, FlipTagComponent.class)
            .build(world);
    }

    @Override
    protected void processSystem() {
        if (selectedEntity == -1) return;

        // Without a registered player, or before the tutorial accepts this switch, the selection
        // is kept and retried at the next fixed step.
        if (!playerRegistry.contains("PLAYER")) return;
        if (!tutorialSolution.isHandSwitchReached(selectedEntity)) return;

        // A blocker or dialog lock cancels the press entirely: the selection is cleared and no
        // state changes.
        if (blockerSubscription.getEntities().size() > 0) {
            selectedEntity = -1;
            return;
        }

        ToggleComponent selectedToggle = toggleMapper.get(selectedEntity);
        // Any other value, such as "off", becomes "on". Only the selected toggle's value decides
        // this; group members copy it below.
        if (selectedToggle.state.equals("on")) {
            selectedToggle.state = "off";
        } else {
            selectedToggle.state = "on";
        }

        toggledEntities.clear();
        IntBag toggleLayers = toggleSubscription.getEntities();
        // hitOnce limits the sound to one play per press, using the first member's theme; hitOnceA
        // runs the dependent-turning pass once per press.
        boolean hitOnce = false;
        boolean hitOnceA = false;

        for (int i = 0; i < toggleLayers.size(); i++) {
            int entityId = toggleLayers.get(i);
            ToggleComponent setting = toggleMapper.get(entityId);

            // The selected toggle passes this check too, so it is transmuted and re-animated like
            // the rest of the group.
            if (!setting.groupId.equals(selectedToggle.groupId)) continue;

            setting.state = selectedToggle.state;
            // Ensures AnimationComponent exists before animationMapper.get reads it below.
            transmuter.transmute(entityId);

            toggledEntities.add(entityId);

            AnimationComponent animationState = animationMapper.get(entityId);
            ThemeComponent assetComponent = assetMapper.get(entityId);
            SpriteComponent animatorComponent = animatorMapper.get(entityId);

            // Restarts a looping idle animation from its first frame and drops any overlay or
            // queued frames.
            animationState.loop = true;
            animationState.queueLoop = false;
            animationState.frames.clear();
            animationState.overlayFrames.clear();
            animationState.nextFrames.clear();
            animationState.queuedOverlayFrames.clear();
            animationState.startTime = 0L;
            animationState.frameIndex = 0;

            // The region name is looked up in each member's own theme data, following animations,
            // the theme name, idle and the new state, then keyed by the group id.
            animationState.frames.addAll(animatorComponent.sprite.findRegions(assetComponent.animations.get("animations").get(assetComponent.theme.name()).get("idle").get(selectedToggle.state).getString(selectedToggle.groupId)));

            if (!hitOnce) {
                hitOnce = true;
                soundSystem.playSound(assetComponent, selectedToggle.state);
            }

            if (!hitOnceA) {
                hitOnceA = true;

                // Adjacency is measured from the selected switch, not from the group member being
                // handled.
                PositionComponent handsPosition = gridMapper.get(selectedEntity);
                IntBag dependents = dependentSubscription.getEntities();

                // Turn adjacent dependents towards the switch
                for (int j = 0; j < dependents.size(); j++) {
                    int dependentId = dependents.get(j);
                    PositionComponent dependentPos = gridMapper.get(dependentId);

                    boolean check = GridMovement.areAdjacent(handsPosition.position, dependentPos.position);

                    if (check) {
                        AnimationComponent animationState2 = animationMapper.get(dependentId);
                        ThemeComponent assetComponent2 = assetMapper.get(dependentId);
                        SpriteComponent animatorComponent2 = animatorMapper.get(dependentId);
                        Facing stateComponent2 = stateMapper.get(dependentId);

                        // Faces the dependent toward the switch; this direction's key selects
                        // every frame set that follows.
                        stateComponent2.direction = GridMovement.directionBetween(dependentPos.position, handsPosition.position);

                        // Plays once rather than looping, with nextFrames holding the frames that
                        // come afterwards.
                        animationState2.loop = false;
                        animationState2.queueLoop = true;
                        animationState2.frames.clear();
                        animationState2.overlayFrames.clear();
                        animationState2.nextFrames.clear();
                        animationState2.queuedOverlayFrames.clear();
                        animationState2.startTime = 0L;
                        animationState2.frameIndex = 0;
                        animationState2.frames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("still").getString(stateComponent2.direction.key)));

                        // Glow overlays are added only while followerActiveChecker reports an
                        // active follower, each one matching its base frame set.
                        boolean flag = followerActiveChecker.hasActiveFollower();

                        if (flag) {
                            animationState2.overlayFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("still_glow").getString(stateComponent2.direction.key)));
                        }

                        // The new state picks the clip: turning off plays interaction_disable and
                        // turning on plays interaction_enable, each after the still frames.
                        if (selectedToggle.state.equals("off")) {
                            animationState2.frames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("interaction_disable").getString(stateComponent2.direction.key)));
                            if (flag) {
                                animationState2.overlayFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("interaction_disable_glow").getString(stateComponent2.direction.key)));
                            }
                        } else {
                            animationState2.frames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("interaction_enable").getString(stateComponent2.direction.key)));
                            if (flag) {
                                animationState2.overlayFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("interaction_enable_glow").getString(stateComponent2.direction.key)));
                            }
                        }

                        // The queued frames are still and then idle for the same direction, keyed
                        // by the direction's lower-cased name.
                        animationState2.nextFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("still").getString(GridMovement.directionBetween(dependentPos.position, handsPosition.position).toString().toLowerCase())));
                        animationState2.nextFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("idle").getString(GridMovement.directionBetween(dependentPos.position, handsPosition.position).toString().toLowerCase())));


                        if (flag) {
                            animationState2.queuedOverlayFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("still_glow").getString(stateComponent2.direction.key)));
                            animationState2.queuedOverlayFrames.addAll(animatorComponent2.sprite.findRegions(assetComponent2.animations.get("animations").get("idle_glow").getString(stateComponent2.direction.key)));
                        }
                    }
                }
            }
        }

        // Targets are the entities whose Named name equals this group id.
        collectTargets(selectedToggle.groupId);

        // computeDistance must run before any action entity is built, because it sets both facing
        // and distance.
        if (platformEntities.size > 0) {
            computeDistance(selectedToggle.state);

            for (int i = 0; i < platformEntities.size; i++) {
                int platformId = platformEntities.get(i);
                PositionComponent platformEntity = gridMapper.get(platformId);

                // One action entity per platform, with from set to the current tile and to set to
                // the tile distance steps along facing.
                int actionEntity = world.create(onArchetype);

                ActionComponent actionComponent = bindingMapper.get(actionEntity);
                // targetId carries the id of the entity to animate. The platform's own position is
                // moved later, in alignPlatforms.
                actionComponent.targetId = platformId;
                actionComponent.state = ActionType.PLATFORM_MOVE_ANIMATION;

                PositionPair positionPair = positionMapper.get(actionEntity);
                positionPair.from.set(platformEntity.position);
                positionPair.to.set(platformEntity.position);
                GridMovement.stepInPlaceBy(facing, positionPair.to, distance);
            }

            IntBag playerEntities = sourceSubscription.getEntities();
            movedEntities.clear();

            // Each living MarkerTag entity that shares a tile with a platform gets its own action
            // entity, and its PositionComponent jumps to the destination at once. Platforms
            // themselves move only in alignPlatforms.
            for (int i = 0; i < playerEntities.size(); i++) {
                int playerId = playerEntities.get(i);
                PositionComponent playerEntity = gridMapper.get(playerId);

                for (int a = 0; a < platformEntities.size; a++) {
                    int platformId2 = platformEntities.get(a);
                    PositionComponent platformEntity = gridMapper.get(platformId2);

                    // movedEntities keeps a rider from being carried twice: once moved, its new
                    // tile may be one where a later platform still stands, and this check skips
                    // that second match.
                    if (movedEntities.contains(playerId)) continue;

                    if (playerEntity.position.equals(platformEntity.position)) {
                        movedEntities.add(playerId);

                        int actionEntity = world.create(onArchetype);

                        ActionComponent actionComponent = bindingMapper.get(actionEntity);
                        actionComponent.targetId = playerId;
                        actionComponent.state = ActionType.PLATFORM_MOVE_ANIMATION;

                        PositionPair positionPair = positionMapper.get(actionEntity);
                        positionPair.from.set(playerEntity.position);
                        positionPair.to.set(playerEntity.position);
                        GridMovement.stepInPlaceBy(facing, positionPair.to, distance);
                        playerEntity.position.set(positionPair.to.x, positionPair.to.y);
                    }
                }
            }

            // The press is recorded at the switch's tile and a replan is requested. Each of the
            // platform, door and blocked branches does this once when it has targets.
            PositionComponent handsPosition = gridMapper.get(selectedEntity);
            commandRecorder.recordHandSwitch(handsPosition.position);
            tutorialSolution.recordTouchHandSwitch(handsPosition.position);
            boardRefresher.requestReplan();

            alignPlatforms();
        }

        if (doorEntities.size > 0) {
            boolean recorded = false;
            for (int i = 0; i < doorEntities.size; i++) {
                int doorId = doorEntities.get(i);

                // Door targets only get an action entity naming the door; no position changes
                // here.
                int actionEntity = world.create(markerArchetype);

                ActionComponent actionComponent = bindingMapper.get(actionEntity);
                actionComponent.targetId = doorId;

                if (!recorded) {
                    recorded = true;

                    PositionComponent handsPosition = gridMapper.get(selectedEntity);
                    commandRecorder.recordHandSwitch(handsPosition.position);
                    tutorialSolution.recordTouchHandSwitch(handsPosition.position);
                    boardRefresher.requestReplan();
                }
            }
        }

        if (blockedEntities.size > 0) {
            boolean recorded = false;
            for (int i = 0; i < blockedEntities.size; i++) {
                int blockedId = blockedEntities.get(i);
                // Each blocked target is passed to occupancy.shoot with a second argument of 0.
                occupancy.shoot(blockedId, 0);

                if (!recorded) {
                    recorded = true;

                    PositionComponent handsPosition = gridMapper.get(selectedEntity);
                    commandRecorder.recordHandSwitch(handsPosition.position);
                    tutorialSolution.recordTouchHandSwitch(handsPosition.position);
                    boardRefresher.requestReplan();
                }
            }

            // Locking covers every toggle of the group, including the selected one, and happens
            // only when the group has blocked targets.
            for (int i = 0; i < toggledEntities.size; i++) {
                int entityId = toggledEntities.get(i);
                ToggleComponent toggle = toggleMapper.get(entityId);
                toggle.locked = true;
            }
        }

        // Cleared on every path past the blocker check, so each selection is applied at most once.
        selectedEntity = -1;
    }

    /**
     * Moves each platform's PositionComponent by distance along facing, then every
     * PlayerMatchComponent that sat on a platform tile. The holders for a platform are collected
     * before that platform moves, and all of them move after the loop. Moving one at once could
     * put it on a later platform's tile and carry it a second time.
     */
    private void alignPlatforms() {
        IntArray movedSnapshot = new IntArray();

        for (int i = 0; i < platformEntities.size; i++) {
            int platformId2 = platformEntities.get(i);
            PositionComponent platformPosition = gridMapper.get(platformId2);

            IntBag movedPlayer = movableSubscription.getEntities();

            for (int a = 0; a < movedPlayer.size(); a++) {
                int playerId2 = movedPlayer.get(a);
                PlayerMatchComponent movablePosition = tileMapper.get(playerId2);

                if (movablePosition.position.equals(platformPosition.position)) {
                    movedSnapshot.add(playerId2);
                }
            }

            GridMovement.stepInPlaceBy(facing, platformPosition.position, distance);
        }

        for (int i = 0; i < movedSnapshot.size; i++) {
            int playerId2 = movedSnapshot.get(i);
            PlayerMatchComponent movablePosition = tileMapper.get(playerId2);

            GridMovement.stepInPlaceBy(facing, movablePosition.position, distance);
        }
    }

    /**
     * Rebuilds the three target lists from Named entities whose name equals groupId.
     * DirectionState marks a platform, DirectionComponent a door, and a RenderComponent with
     * shooter false a blocked target. The checks are independent, and a shooter RenderComponent
     * adds nothing.
     */
    private void collectTargets(String groupId) {
        platformEntities.clear();
        doorEntities.clear();
        blockedEntities.clear();

        IntBag toggleTargets = targetSubscription.getEntities();
        for (int i = 0; i < toggleTargets.size(); i++) {
            int entityId = toggleTargets.get(i);
            Named name = statusMapper.get(entityId);
            if (!name.name.equals(groupId)) continue;

            DirectionState directionComponent = directionMapper.get(entityId);
            // ComponentMapper.get yields null when the entity lacks the component, which is how
            // each kind is detected.
            if (directionComponent != null) {
                platformEntities.add(entityId);
            }

            DirectionComponent doorComponent = doorMapper.get(entityId);
            if (doorComponent != null) {
                doorEntities.add(entityId);
            }

            RenderComponent render = renderMapper.get(entityId);
            if (render != null) {
                if (!render.shooter) {
                    blockedEntities.add(entityId);
                }
            }
        }
    }

    /**
     * Only stores the id; processSystem does the work at its next fixed step.
     */
    public void select(int entityId) {
        selectedEntity = entityId;
    }

    /**
     * Probes n = 1, 2, ... tiles ahead of each platform. It stops at the first
     * PlayerMatchComponent tile that no platform occupies and sets distance to n - 1. For example,
     * a free player tile three steps ahead stops at n = 3 and gives distance 2. With no such tile
     * ahead, distance is 0.
     */
    private void computeDistance(String state) {
        // The direction is fixed first, so every probe below steps along it.
        facing = resolveDirections(state);
        int maxSteps = 0;
        // maxReach bounds the probe. For example, with a limit of 2 and the first free tile found
        // only at step 3, the bound is hit at step 3, maxSteps resets to 1 and distance is 0; a
        // limit of 0 gives distance 0 at once.
        int limit = PlatformChainSystem.maxReach(platformEntities, gridMapper, movableSubscription.getEntities(), tileMapper);
        boolean stop = false;
        scan:
        while (!stop) {
            maxSteps++;
            // Past the farthest tile no platform can land on any tile, so the group stays put.
            if (maxSteps > limit) {
                maxSteps = 1;
                break;
            }

            // All platforms are probed at the same step count before it advances, so the nearest
            // free tile ahead of any platform decides the distance for the whole group.
            for (int i = 0; i < platformEntities.size; i++) {
                int platformId = platformEntities.get(i);
                PositionComponent platformEntity = gridMapper.get(platformId);

                scanPosition.set(platformEntity.position);
                GridMovement.stepInPlaceBy(facing, scanPosition, maxSteps);

                IntBag playerEntities = movableSubscription.getEntities();

                for (int a = 0; a < playerEntities.size(); a++) {
                    int playerId = playerEntities.get(a);
                    PlayerMatchComponent playerPosition = tileMapper.get(playerId);

                    if (scanPosition.equals(playerPosition.position)) {
                        // Stop once the step lands on a tile that no platform occupies
                        stop = true;
                        // A tile still covered by another platform does not count, so the scan
                        // goes on past tiles the group itself holds.
                        for (int b = 0; b < platformEntities.size; b++) {
                            int platformId3 = platformEntities.get(b);
                            PositionComponent platformEntity3 = gridMapper.get(platformId3);

                            if (platformEntity3.position.equals(scanPosition)) {
                                stop = false;
                                // This break leaves only the platform check; the scan continues
                                // with the next player tile and platform.
                                break;
                            }
                        }

                        if (stop) {
                            break scan;
                        }
                    }
                }
            }
        }

        distance = maxSteps - 1;
    }

    /**
     * The group's direction comes from its first platform only: facing when the new state is
     * "off", lastFacing otherwise. platformEntities must be non-empty, which processSystem checks
     * before calling.
     */
    private Directions resolveDirections(String state) {
        DirectionState directionComponent = directionMapper.get(platformEntities.first());

        if (state.equals("off")) {
            return directionComponent.facing;
        }

        return directionComponent.lastFacing;
    }
}
