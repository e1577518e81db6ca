/*
 * Works only while the ActionSequencer reports TRAP_TRIGGER_AND_DEATH; at other times triggers are
 * left in place and handled on a later update. For each trigger it clears the trap's animation
 * lists, fills the current frames from the theme's "action" regions and the next frames from the
 * "idle" regions for the new state, requests the matching sound, and passes the trigger to
 * LifetimeSystem. Each state index maps to the config key one higher, and trapId in process is the
 * trigger entity, not the trap.
 */
package com.landaza.acorn.scene.play.trap2;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

/**
 * Applies a trap's new cycle state to its animation and sound. Processes trigger entities from
 * TrapCycleSystem; action.targetId holds the trap's entity id.
 */
public class TrapAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<TrapState> traps;
    private ComponentMapper<ThemeComponent> configs;
    private ComponentMapper<SpriteComponent> animators;
    private ComponentMapper<AnimationComponent> animationData;

    private ActionSequencer clock;
    private LifetimeSystem entityDeleter;
    private SoundSystem sounds;

    public TrapAnimationSystem() {
        super(Aspect.all(ActionComponent.class, TrapState.class));
    }

    @Override
    protected void process(int trapId) {
        if (clock.getState() == ActionType.TRAP_TRIGGER_AND_DEATH) {
            TrapState trap = traps.get(trapId);
            ActionComponent action = actions.get(trapId);
            // Theme, animation and sprite all come from the trap entity in targetId, which must
            // have all three.
            ThemeComponent config = configs.get(action.targetId);
            AnimationComponent animation = animationData.get(action.targetId);
            SpriteComponent animator = animators.get(action.targetId);

            // All three lists are cleared first, since findRegions results are appended with
            // addAll and would otherwise follow stale frames.
            animation.frames.clear();
            animation.nextFrames.clear();
            animation.queuedFrames.clear();

            // The action frames are flagged as not looping, while the queued frames are flagged to
            // loop.
            animation.loop = false;
            animation.queueLoop = true;

            // Example: state 2 reads animations.action.state3 and animations.idle.state3 and plays
            // "to_state3"; state 1 plays no sound, and a state outside 0 to 3 leaves all lists
            // empty.
            if (trap.state == 0) {
                animation.frames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("action").getString("state1")));
                animation.nextFrames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("idle").getString("state1")));

                sounds.playSound(config, "to_state1");
            }
            if (trap.state == 1) {
                animation.frames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("action").getString("state2")));
                animation.nextFrames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("idle").getString("state2")));
            }
            if (trap.state == 2) {
                animation.frames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("action").getString("state3")));
                animation.nextFrames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("idle").getString("state3")));

                sounds.playSound(config, "to_state3");
            }
            if (trap.state == 3) {
                animation.frames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("action").getString("state4")));
                animation.nextFrames.addAll(animator.sprite.findRegions(config.animations.get("animations").get("idle").getString("state4")));

                sounds.playSound(config, "to_state4");
            }

            // Hands over the trigger entity; the trap entity held in action.targetId stays.
            entityDeleter.remove(trapId);
        }
    }
}
