/*
 * Works on the action entities that TreadmillSpawnSystem creates, each carrying ActionComponent
 * and MoveState. An entity whose state does not yet match the sequencer is skipped and checked
 * again on the next fixed update. On a match, the moved entity gets a tween from its origin cell
 * to its destination, plus queued still and idle frames if it was turned. The belt entity gets
 * still and action frames followed by idle, and the belt's action sound plays.
 */
package com.landaza.acorn.scene.play.treadmill;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.movement.TweenComponent;

/**
 * Plays one queued belt step once the sequencer reaches that action's state. It tweens the moved
 * entity (held in targetId), re-animates the pushing entity (owner), then hands the action entity to
 * actionListener.
 */
public class TreadmillActionSystem extends IteratingSystem implements FixedUpdateSystem {

  private EntityTransmuter idleTransmuter;
  private EntityTransmuter moveTransmuter;

  private ComponentMapper<ActionComponent> stateMapper;
  private ComponentMapper<MoveState> moveMapper;
  private ComponentMapper<TweenComponent> tweenMapper;
  private ComponentMapper<AnimationComponent> animationMapper;

  private ComponentMapper<SpriteComponent> animationSetMapper;
  private ComponentMapper<ThemeComponent> jsonMapper;

  private ActionSequencer stateMachine;
  private SoundSystem animationPlayer;
  private LifetimeSystem actionListener;

  public TreadmillActionSystem() {
    super(Aspect.all(ActionComponent.class, MoveState.class));
  }

  @Override
  protected void initialize() {
    // The transmuters add the components that the later mapper reads rely on, for targets or
    // owners that lacked them.
    moveTransmuter = new EntityTransmuterFactory(world)
            .add(TweenComponent.class)
            .add(AnimationComponent.class)
            .build();

    idleTransmuter = new EntityTransmuterFactory(world)
            .add(AnimationComponent.class)
            .build();
  }

  @Override
  protected void process(int entityId) {
    ActionComponent actionComponent = stateMapper.get(entityId);

    // Compared by reference with the sequencer's current state; only the matching step plays.
    if (stateMachine.getState() == actionComponent.state) {
      MoveState moveState = moveMapper.get(entityId);
      moveTransmuter.transmute(actionComponent.targetId);

      TweenComponent tweenComponent = tweenMapper.get(actionComponent.targetId);
      // Resetting delay and elapsed restarts a tween that the target may still hold from an
      // earlier step.
      tweenComponent.delay = 0;
      tweenComponent.elapsed = 0;
      tweenComponent.duration = 1.0f;

      // Tween endpoints are the grid cells from MoveState, because the spawn system has already
      // moved the logical position to the destination.
      tweenComponent.from.set(moveState.origin.x, moveState.origin.y);
      tweenComponent.to.set(moveState.destination.x, moveState.destination.y);

      tweenComponent.interpolator = Easings.getQuadraticEaseInOut();
      tweenComponent.step = 0.1f;

      // When pendingFacing is set it equals facing, so the facing key picks frames for the new
      // heading.
      if (moveState.pendingFacing != null) {
        SpriteComponent animationSet = animationSetMapper.get(actionComponent.targetId);
        JsonValue animations = jsonMapper.get(actionComponent.targetId).animations.get("animations");

        AnimationComponent animation = animationMapper.get(actionComponent.targetId);
        animation.startTime = 0L;
        animation.frameIndex = 0;
        animation.frameDuration = 40L;

        animation.loop = false;

        // Only nextFrames is replaced; the current frames keep playing, then still and idle follow
        // with looping queued.
        animation.nextFrames.clear();
        animation.nextFrames.addAll(animationSet.sprite.findRegions(animations.get("still").getString(moveState.facing.key)));
        animation.nextFrames.addAll(animationSet.sprite.findRegions(animations.get("idle").getString(moveState.facing.key)));
        animation.queueLoop = true;
      }

      // Asks the sequencer to extend its hold by 4 before it moves on.
      stateMachine.extendHold(4);

      idleTransmuter.transmute(moveState.owner);

      AnimationComponent animation = animationMapper.get(moveState.owner);
      ThemeComponent animations = jsonMapper.get(moveState.owner);
      SpriteComponent animationSet = animationSetMapper.get(moveState.owner);

      // Both lists are cleared before refilling, so no leftover frames from an earlier action
      // play.
      animation.frames.clear();
      animation.nextFrames.clear();

      animation.loop = false;
      animation.queueLoop = false;
      animation.blocked = false;

      animation.startTime = 0L;

      // Still and then action frames play once, with idle queued as the next set.
      animation.frames.addAll(animationSet.sprite.findRegions(animations.animations.get("animations").get("still").getString(moveState.facing.key)));
      animation.frames.addAll(animationSet.sprite.findRegions(animations.animations.get("animations").get("action").getString(moveState.facing.key)));
      animation.nextFrames.addAll(animationSet.sprite.findRegions(animations.animations.get("animations").get("idle").getString(moveState.facing.key)));

      animationPlayer.playSound(animations, "action");

      // Runs last, after every read of this entity's MoveState and ActionComponent.
      actionListener.remove(entityId);
    }
  }
}
