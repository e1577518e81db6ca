/*
 * Plays the press or release animation for the plate events PlatformChainSystem queues, but only
 * while the ActionSequencer state is PLATFORM_MOVE_ANIMATION. A first pass pairs events that
 * target the same plate and removes both, so a press and a release in one window cancel out. A
 * second pass handles each remaining event by swapping the plate's frames, shifting its platform
 * sprite and playing a sound, then removing the event.
 */
package com.landaza.acorn.scene.play.platform;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

public class PlatformMoveSystem extends BaseSystem implements FixedUpdateSystem {
    private ComponentMapper<SpriteComponent> platformMapper;
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<ActionComponent> eventMapper;
    private ComponentMapper<PressedState> pressedMapper;
    private ComponentMapper<ThemeComponent> dataMapper;

    private ComponentMapper<com.landaza.acorn.scene.play.systems.sprite.SpriteComponent> renderMapper;
    private ComponentMapper<com.landaza.acorn.scene.play.animation.AnimationComponent> drawableMapper;

    private ActionSequencer gameState;

    @AspectDescriptor(all = {ActionComponent.class, PressedState.class})
    private EntitySubscription animationEntities;
    private LifetimeSystem queue;

    private SoundSystem animator;
    /**
     * Maps each still-unpaired event entity to its plate id; cleared together with
     * processedEntities at the start of every pass.
     */
    private ObjectMap<Integer, Integer> entityByTarget = new ObjectMap<>();
    private IntArray processedEntities = new IntArray();

    @Override
    protected void processSystem() {
        if (gameState.getState() == ActionType.PLATFORM_MOVE_ANIMATION) {
            processedEntities.clear();
            entityByTarget.clear();

            IntBag ents = animationEntities.getEntities();
            for (int k = 0; k < ents.size(); k++) {
                int entity = ents.get(k);
                ActionComponent eventComp = eventMapper.get(entity);
                // Identity false makes containsValue and findKey compare the boxed ids with
                // equals. Example: events e1, e2 and e3 all target plate 7; e1 is stored, e2
                // matches and cancels with e1, the mapping is dropped, and e3 is stored and later
                // animated.
                if (entityByTarget.containsValue(eventComp.targetId, false)) {
                    Integer other = entityByTarget.findKey(eventComp.targetId, false);
                    queue.remove(other);
                    queue.remove(entity);
                    processedEntities.add(other);
                    processedEntities.add(entity);
                    entityByTarget.remove(other);
                }
                else {
                    entityByTarget.put(entity, eventComp.targetId);
                }
            }

            ents = animationEntities.getEntities();
            for (int k = 0; k < ents.size(); k++) {
                int entity = ents.get(k);
                // Cancelled events are skipped through processedEntities rather than by relying on
                // the subscription to have dropped them.
                if (!processedEntities.contains(entity)) {
                    ActionComponent eventComp = eventMapper.get(entity);
                    PressedState pressedComp = pressedMapper.get(entity);

                    AnimationComponent animComp = animationMapper.get(eventComp.targetId);
                    com.landaza.acorn.scene.play.animation.AnimationComponent anim = drawableMapper.get(eventComp.targetId);
                    // Cleared first so the new clip replaces the current frames instead of being
                    // appended to them.
                    anim.frames.clear();

                    ThemeComponent data = dataMapper.get(eventComp.targetId);
                    com.landaza.acorn.scene.play.systems.sprite.SpriteComponent renderer = renderMapper.get(eventComp.targetId);
                    // platformId must have been set from its default of -1 to an entity holding
                    // this SpriteComponent.
                    SpriteComponent pos = platformMapper.get(animComp.platformId);
                    if (pressedComp.pressed) {
                        // A press subtracts .15 from offsetY and a release adds it back, so a
                        // press followed by a release leaves the offset where it began.
                        pos.offsetY -= .15;
                        // Frame names come from the theme path animations, idle, pressed or
                        // unpressed, the animation name, then the direction key.
                        anim.frames.addAll(renderer.sprite.findRegions(data.animations.get("animations").get("idle").get("pressed").get(animComp.animationName).getString(animComp.direction.key)));
                        animator.playSound(data, "pressed");
                    }
                    else {
                        pos.offsetY += .15;
                        anim.frames.addAll(renderer.sprite.findRegions(data.animations.get("animations").get("idle").get("unpressed").get(animComp.animationName).getString(animComp.direction.key)));
                        animator.playSound(data, "unpressed");
                    }

                    queue.remove(entity);
                }
            }
        }
    }
}
