/*
 * Turns belts into queued move actions on each fixed update. For each FacingComponent entity,
 * every TreadmillTag entity on the same cell steps one cell in the belt's direction at once. A new
 * action entity with ActionComponent and MoveState records the move for TreadmillActionSystem to
 * animate later. The animation state depends on whether the moved entity is active, and an entity
 * facing against the belt is turned round. movedThisPass, cleared in begin, stops any entity from
 * being moved twice in one pass.
 */
package com.landaza.acorn.scene.play.treadmill;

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
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement2.DirectionUtil;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TreadmillSpawnSystem extends IteratingSystem implements FixedUpdateSystem {

  private ComponentMapper<PositionComponent> positionMapper;

  private ComponentMapper<FacingComponent> sourceFacingMapper;

  private ComponentMapper<ActionComponent> stateMapper;
  private ComponentMapper<MoveState> moveMapper;

  private ComponentMapper<DirectionComponent> facingMapper;
  private ComponentMapper<Facing> renderFacingMapper;

  @AspectDescriptor(all = TreadmillTag.class)
  private EntitySubscription treadmillEntities;

  @AspectDescriptor(one = {ActiveMarker.class, ActivationFlag.class})
  private EntitySubscription movingEntities;

  @AspectDescriptor(one = DirectionComponent.class)
  private EntitySubscription turningEntities;

  private Archetype moveArchetype;

  private Vector2Int scratchPosition = new Vector2Int();

  /**
   * Entities already moved by a belt during the current pass.
   */
  private IntBag movedThisPass = new IntBag();

  public TreadmillSpawnSystem() {
    super(Aspect.all(FacingComponent.class));
  }

  @Override
  protected void begin() {
    // Cleared before each pass so that a target moved in the last update can move again.
    movedThisPass.clear();
  }

  @Override
  protected void initialize() {
    ArchetypeBuilder builder = new ArchetypeBuilder();
    builder.add(ActionComponent.class);
    builder.add(MoveState.class);
    // Archetype so each action entity is created with both components in one call.
    moveArchetype = builder.build(world);
  }

  @Override
  protected void process(int entityId) {
    PositionComponent sourcePosition = positionMapper.get(entityId);

    IntBag treadmills = treadmillEntities.getEntities();
    for (int i = 0; i < treadmills.size(); i++) {
      int target = treadmills.get(i);

      PositionComponent targetPosition = positionMapper.get(target);

      // Positions change as soon as a target moves, so a target pushed onto a later belt in this
      // pass would match again. For example, belt A moves it onto belt B's cell, and movedThisPass
      // makes B leave it alone.
      if (sourcePosition.position.equals(targetPosition.position) && !movedThisPass.contains(target)) {
        FacingComponent sourcePlatform = sourceFacingMapper.get(entityId);

        // Stepped on a copy so the target's old cell can still be recorded as origin below.
        scratchPosition.set(targetPosition.position);

        GridMovement.stepInPlace(sourcePlatform.facing, scratchPosition);

        movedThisPass.add(target);
        int entity = world.create(moveArchetype);

        MoveState moveState = moveMapper.get(entity);
        moveState.facing = sourcePlatform.facing;
        moveState.owner = entityId;
        moveState.origin.set(targetPosition.position);
        moveState.pendingFacing = null;

        // The logical position jumps to the destination now; only the on-screen move waits for the
        // action system.
        targetPosition.position.set(scratchPosition);

        moveState.destination.set(scratchPosition);

        ActionComponent action = stateMapper.get(entity);
        action.targetId = target;

        // Targets holding ActiveMarker or ActivationFlag get the move animation state; all others
        // get the NPC one.
        if (movingEntities.getEntities().contains(target)) {
          action.state = ActionType.TREADMILL_MOVE_ANIMATION;
        } else {
          action.state = ActionType.TREADMILL_NPC_ANIMATION;
        }

        // An entity facing against the belt is turned to face along it
        if (turningEntities.getEntities().contains(target) &&
                DirectionUtil.opposite(facingMapper.get(target).direction) == sourcePlatform.facing) {

          // Both logical and rendered direction change, and pendingFacing tells the action system
          // to queue frames for the new facing.
          facingMapper.get(target).direction = sourcePlatform.facing;
          renderFacingMapper.get(target).direction = sourcePlatform.facing;
          moveState.pendingFacing = sourcePlatform.facing;
        }
      }
    }
  }
}
