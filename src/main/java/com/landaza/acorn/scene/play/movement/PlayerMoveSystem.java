/*
 * Turns queued direction inputs into player steps on a grid, one step per pass, while the action
 * sequencer is IDLE and a PLAYER entity is registered. Each step must pass canMove and the
 * tutorial check. The player's PositionComponent then moves one cell at once, the walk is
 * recorded, and a request entity is created for the animation systems. A step onto the EXIT cell
 * creates a MoveData jump request and starts the level finish, while any other step creates a
 * MoveComponent slide request and advances the turn.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.ecs.movement.MoveComponent;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.systems.turn.TurnCounterSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import com.landaza.acorn.scene.play.death.PlayerDeathSystem;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.MoveRequestSystem;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PlayerMoveSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> moveAnimMapper;
    private ComponentMapper<MoveData> moveDataMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<PlayerMatchComponent> blockerMapper;
    private ComponentMapper<ActivationFlag> flagMapper;
    private ComponentMapper<MoveComponent> slideMapper;

    private MoveRequestSystem moveRequests;
    private ActionSequencer turnManager;
    private EntityNameRegistry playerLookup;
    private PlayerDeathSystem playerDeathSystem;
    private CommandRecorder commandRecorder;
    private TutorialSolutionSystem tutorialSolution;

    @AspectDescriptor(all = PlayerMatchComponent.class)
    private EntitySubscription blockerSubscription;

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription markerSubscription;

    private PlatformAbilitySystem platformAbility;

    private Archetype slideArchetype;
    private Archetype jumpArchetype;
    private TurnCounterSystem turnCounter;

    /**
     * Scratch vectors are reused on every call, so their values are valid only within the current
     * pass.
     */
    private Vector2Int fromPos = new Vector2Int();
    private Vector2Int toPos = new Vector2Int();
    private Vector2Int targetPos = new Vector2Int();
    private Array<Directions> moveQueue = new Array<>();
    private int idleTicks = 0;

    @Override
    protected void initialize() {
        slideArchetype = new ArchetypeBuilder().add(
                ActionComponent.class,
                MoveComponent.class).build(world);

        jumpArchetype = new ArchetypeBuilder().add(
            ActionComponent.class,
            MoveData.class).build(world);
    }

    @Override
    protected void processSystem() {
        // idleTicks counts every IDLE pass, including the one that consumes a move. A move taken
        // on the first idle pass sees 1, and one taken after a waiting pass sees 2 or more; only
        // the latter sets anticipating or flag.
        if (turnManager.getState() == ActionType.IDLE) {
            idleTicks++;
        }

        if (moveQueue.size == 0 || turnManager.getState() != ActionType.IDLE || !playerLookup.contains("PLAYER")) {
            return;
        }

        int id = playerLookup.idOf("PLAYER");
        Directions moveDir = moveQueue.first();
        // The direction is dequeued before validation. A blocked step clears every remaining
        // queued move, while a step the tutorial does not expect is dropped alone and the rest
        // stay queued.
        moveQueue.removeIndex(0);

        if (!canMove(moveDir)) {
            moveQueue.clear();
            return;
        }

        if (!tutorialSolution.expectsWalk(moveDir)) {
            return;
        }

        platformAbility.removeMarkers();
        PositionComponent pos = positionMapper.get(id);
        // toPos keeps the starting cell because stepInPlace overwrites pos.position, which leaves
        // the player's component on the destination before any animation runs.
        toPos.set(pos.position);

        GridMovement.stepInPlace(moveDir, pos.position);
        targetPos.set(pos.position);

        commandRecorder.recordWalk(moveDir);
        tutorialSolution.recordWalk(moveDir);
        if (!isExitAt(targetPos)) {
            int slideId = world.create(slideArchetype);
            ActionComponent state = moveAnimMapper.get(slideId);
            state.state = ActionType.PLAYER_MOVE_ANIMATION;
            state.targetId = id;

            MoveComponent slide = slideMapper.get(slideId);
            // target receives the starting cell and origin the destination, the same order used
            // for MoveData below.
            slide.target.set(toPos);
            slide.origin.set(targetPos);
            slide.facing = moveDir;
            slide.anticipating = idleTicks > 1;
            // Only the slide path advances the turn and the turn counter; the exit path begins the
            // level finish instead.
            this.turnManager.nextTurn();
            idleTicks = 0;

            moveRequests.requestMove(toPos, targetPos, slide.anticipating);
            turnCounter.increment();
        } else {
            int jumpId = world.create(jumpArchetype);
            ActionComponent state = moveAnimMapper.get(jumpId);
            state.state = ActionType.PLAYER_MOVE_ANIMATION;
            state.targetId = id;

            MoveData moveProps = moveDataMapper.get(jumpId);
            moveProps.to.set(toPos);
            moveProps.from.set(targetPos);
            moveProps.direction = moveDir;
            moveProps.flag = idleTicks > 1;
            idleTicks = 0;

            moveRequests.requestMove(toPos, targetPos, moveProps.flag);
            playerDeathSystem.beginLevelFinish();
        }
    }

    /**
     * Returns false when no EXIT entity is registered.
     */
    private boolean isExitAt(Vector2Int targetPos) {
        if (!playerLookup.contains("EXIT")) {
            return false;
        }

        int exitId = playerLookup.idOf("EXIT");
        return positionMapper.get(exitId).position.equals(targetPos);
    }

    /**
     * Tests the cell that a step would reach, using the scratch vector fromPos. For a step that
     * adds 1 to x from (2,3), an active flag at (3,3) shifts the tested cell to (4,3). Only the
     * first matching flag counts, so the shift is at most one extra cell. PLAYER must be
     * registered, which processSystem checks before calling.
     */
    private boolean canMove(Directions moveDir) {
        boolean allowed = false;

        int id = playerLookup.idOf("PLAYER");
        PositionComponent pos = positionMapper.get(id);
        fromPos.set(pos.position);
        GridMovement.stepInPlace(moveDir, fromPos);

        // an active flag on the next cell moves the target one cell further
        IntBag markerEntities = markerSubscription.getEntities();
        for (int i = 0; i < markerEntities.size(); i++) {
            ActivationFlag flag = flagMapper.get(markerEntities.get(i));
            if (!flag.active) {
                continue;
            }

            PositionComponent target = positionMapper.get(markerEntities.get(i));
            if (fromPos.equals(target.position)) {
                GridMovement.stepInPlace(moveDir, fromPos);
                break;
            }
        }

        // the move is allowed only onto a known cell whose flag is not set
        IntBag entities = blockerSubscription.getEntities();
        for (int i = 0; i < entities.size(); i++) {
            int searchId = entities.get(i);
            PlayerMatchComponent blocker = blockerMapper.get(searchId);
            if (!blocker.position.equals(fromPos)) {
                continue;
            }

            if (!blocker.matchesPlayer) {
                allowed = true;
            }

            // Only the first entity found at the tested cell decides the result. With no entity
            // there, allowed stays false and the step is refused.
            break;
        }

        return allowed;
    }

    /**
     * Directions accumulate without limit and are consumed one per idle pass, in arrival order.
     */
    public void queueMove(Directions moveDir) {
        moveQueue.add(moveDir);
    }

}
