/*
 * Does work only while ActionSequencer reports TRAP_TRIGGER_AND_DEATH. For each event entity it
 * clears the trap's three frame lists and picks new frames from the trap's ThemeComponent table
 * according to the event's state. It then passes the event id to LifetimeSystem.remove. Frame
 * names are looked up under animations, then the theme's name, then idle or action, then a state
 * key. findRegions on the trap's sprite turns each name into frames.
 */
package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

/**
 * Applies trap break animations and sounds from event entities created by TrapSpawnSystem. Each
 * event entity holds the trap entity id in ActionComponent.targetId.
 */
public class TrapSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<TrapStateComponent> stateMapper;
    private ComponentMapper<ActionComponent> trapEventMapper;
    private ComponentMapper<ThemeComponent> animationDataMapper;
    private ComponentMapper<SpriteComponent> animationMapper;
    private ComponentMapper<AnimationComponent> animationStateMapper;
    private LifetimeSystem trapDirector;
    private ActionSequencer timeSource;
    private SoundSystem breakHelper;

    @SuppressWarnings("unchecked")
    public TrapSystem() {
        super(Aspect.all(ActionComponent.class, TrapStateComponent.class));
    }

    @Override
    protected void process(final int trapEntityId) {
        // In any other sequencer state, this method leaves the event entity as it is, so it is
        // handled on a later pass once that state comes.
        if (timeSource.getState() == ActionType.TRAP_TRIGGER_AND_DEATH) {

            final TrapStateComponent trap = stateMapper.get(trapEntityId);
            final ActionComponent makeContact = trapEventMapper.get(trapEntityId);
            // Sprite, animation and theme data are read from the trap entity named by targetId, not
            // from the event entity.
            final SpriteComponent sprite = animationMapper.get(makeContact.targetId);
            final AnimationComponent state = animationStateMapper.get(makeContact.targetId);

            // All three lists are emptied first, so the chosen frames replace whatever the trap
            // was still playing or had queued.
            state.frames.clear();
            state.nextFrames.clear();
            state.queuedFrames.clear();
            final ThemeComponent property = animationDataMapper.get(makeContact.targetId);

            // State 0 loops the idle frames named by state1 and plays no sound.
            if (trap.state == 0) {
                state.loop = true;
                state.frames.addAll(sprite.sprite.findRegions(property.animations.get("animations").get(property.theme.name()).get("idle").getString("state1")));
            }

            // State 1 loops the idle frames named by state2. It plays break1, and then break_idle
            // with the trap id as the last argument.
            if (trap.state == 1) {
                state.loop = true;
                state.frames.addAll(sprite.sprite.findRegions(property.animations.get("animations").get(property.theme.name()).get("idle").getString("state2")));
                breakHelper.playSound(property, "break1");
                breakHelper.playSound(property, "break_idle",0,true,false,makeContact.targetId);
            }

            // State 2 turns looping off for the action frames named by state3. It puts the idle
            // state3 frames in nextFrames with queueLoop set, and plays break2 tied to the trap
            // id.
            if (trap.state == 2) {
                state.queueLoop= true;
                state.loop = false;
                state.frames.addAll(sprite.sprite.findRegions(property.animations.get("animations").get(property.theme.name()).get("action").getString("state3")));
                state.nextFrames.addAll(sprite.sprite.findRegions(property.animations.get("animations").get(property.theme.name()).get("idle").getString("state3")));
                breakHelper.playSound(property, "break2",0,false,true,makeContact.targetId);
            }

            // The event entity id is passed here, not the trap id held in targetId.
            trapDirector.remove(trapEntityId);
        }
    }
}
