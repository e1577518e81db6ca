/*
 * Starts a walk for the entity named by actor.targetId whenever an entity with ActionComponent and
 * MoveComponent is in the sequencer's current state. It rebuilds that target's frame lists from
 * the "animations" object of its theme JSON, where each entry maps direction keys to region names
 * resolved on the target's sprite. It then sets a tween between the move's two positions, touches
 * the scheduler and sequencer, and plays the walk sound. The frames list is set to play once, and
 * nextFrames is queued with queueLoop true. An overlay sequence is built alongside for the player
 * when a follower is active.
 */
package com.landaza.acorn.scene.play.ecs.movement;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.movement.TweenComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.FollowerActiveChecker;
import com.landaza.acorn.scene.play.npc.Pursuit;
import com.landaza.acorn.scene.play.render.NamedSprite;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

import java.util.Random;

public class IdleWalkAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actorMapper;
    private ComponentMapper<TweenComponent> interpolationMapper;
    private ComponentMapper<AnimationComponent> animationStateMapper;
    private ComponentMapper<ThemeComponent> themeMapper;
    private ComponentMapper<Facing> facingMapper;
    private ComponentMapper<SpriteComponent> animationsMapper;
    private ComponentMapper<MoveComponent> moveMapper;
    private ComponentMapper<ActivationFlag> controlledMapper;
    private ComponentMapper<Pursuit> scriptedMapper;
    private ComponentMapper<NamedSprite> variantMapper;

    /**
     * Adds TweenComponent and AnimationComponent to the target so the mapper gets below find them;
     * it is built in initialize, where the world is available.
     */
    private EntityTransmuter walkTransmuter;

    private ActionSequencer turnController;
    private SoundSystem animationPlayer;
    private LifetimeSystem stepScheduler;
    private FollowerActiveChecker luckSource;
    private EntityNameRegistry nameRegistry;

    /**
     * Used only to pick how many extra idle repeats come before idle_alternative.
     */
    private final Random random = new Random();

    public IdleWalkAnimationSystem() {
        super(Aspect.all(ActionComponent.class, MoveComponent.class));
    }

    @Override
    protected void initialize() {
        walkTransmuter = new EntityTransmuterFactory(world)
                .add(TweenComponent.class)
                .add(AnimationComponent.class)
                .build();
    }

    @Override
    protected void process(int id) {
        ActionComponent actor = actorMapper.get(id);

        // Acts only when the sequencer's state equals this actor's state; otherwise the entity is
        // skipped this tick.
        if (turnController.getState() == actor.state) {
            MoveComponent move = moveMapper.get(id);
            // The animated entity is the one whose id is in actor.targetId, not the iterated id.
            int e = actor.targetId;

            // Transmuting first guarantees AnimationComponent and TweenComponent exist on the
            // target before they are fetched.
            walkTransmuter.transmute(actor.targetId);
            ThemeComponent theme = themeMapper.get(e);
            JsonValue animations = theme.animations.get("animations");

            AnimationComponent animationState = animationStateMapper.get(e);
            // Every sequence field is reset and every list cleared because a pooled or reused
            // component can still hold the previous move's frames, which the new ones would
            // otherwise be appended to.
            animationState.startTime = 0;
            animationState.frameIndex = 0;
            animationState.frameDuration = 40;
            animationState.loop = false;
            animationState.frames.clear();
            animationState.nextFrames.clear();
            animationState.overlayFrames.clear();
            animationState.queuedOverlayFrames.clear();

            Facing facing = facingMapper.get(actor.targetId);
            facing.direction = move.facing;

            SpriteComponent sprite = animationsMapper.get(actor.targetId);
            NamedSprite variant = variantMapper.get(actor.targetId);

            // Checking contains before idOf avoids looking up a missing name. Overlay frames need
            // all three conditions: a NamedSprite, the "PLAYER" name, and an active follower.
            boolean isPlayer = nameRegistry.contains("PLAYER") &&
                    nameRegistry.idOf("PLAYER") == e;
            boolean hasFollower = isPlayer && luckSource.hasActiveFollower();
            boolean addOverlay = variant != null && isPlayer && hasFollower;

            // Anticipation frames are added before the walk sequence, so they come first in
            // frames.
            if (move.anticipating) {
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("walk_anticipation").getString(move.facing.key)
                ));
                if (addOverlay) {
                    String key = variant.regionName;
                    // Overlay names are the base name with the variant's regionName appended; for
                    // example, regionName "X" looks up "walk_anticipationX".
                    animationState.overlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("walk_anticipation"+key).getString(move.facing.key)
                    ));
                }
            }

            ActivationFlag controlled = controlledMapper.get(actor.targetId);
            Pursuit scripted = scriptedMapper.get(actor.targetId);

            // Entities with neither ActivationFlag nor Pursuit use the still, walk, idle set; the
            // others use active_still and active_idle, and they get no overlay frames.
            if (controlled == null && scripted == null) {
                // The played sequence is still, walk, still, walk_idle_out, all in the move's
                // facing.
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("still").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("walk").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("still").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("walk_idle_out").getString(move.facing.key)
                ));

                // The looping follow-up starts with still then idle.
                animationState.nextFrames.addAll(sprite.sprite.findRegions(
                        animations.get("still").getString(move.facing.key)
                ));
                animationState.nextFrames.addAll(sprite.sprite.findRegions(
                        animations.get("idle").getString(move.facing.key)
                ));

                animationState.queueLoop = true;

                // The overlay lists mirror frames and nextFrames entry for entry, so both
                // sequences stay the same length.
                if (addOverlay) {
                    String key = variant.regionName;
                    animationState.overlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("still"+key).getString(move.facing.key)
                    ));
                    animationState.overlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("walk"+key).getString(move.facing.key)
                    ));
                    animationState.overlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("still"+key).getString(move.facing.key)
                    ));
                    animationState.overlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("walk_idle_out"+key).getString(move.facing.key)
                    ));

                    animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("still"+key).getString(move.facing.key)
                    ));
                    animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                            animations.get("idle"+key).getString(move.facing.key)
                    ));
                }

                // With idle_alternative present, nextFrames gains 3 to 9 extra still and idle
                // pairs, then still if defined, then one idle_alternative. For example, nextInt
                // returning 0 gives still, idle, three still and idle pairs, still,
                // idle_alternative.
                if (animations.has("idle_alternative")) {
                    int repeatMax = random.nextInt(7) + 3;
                    for (int i = 0; i < repeatMax; i ++) {
                        animationState.nextFrames.addAll(sprite.sprite.findRegions(
                                animations.get("still").getString(move.facing.key)
                        ));
                        animationState.nextFrames.addAll(sprite.sprite.findRegions(
                                animations.get("idle").getString(move.facing.key)
                        ));
                        // Each repeated pair gets a matching overlay pair, keeping
                        // queuedOverlayFrames aligned with nextFrames.
                        if (addOverlay) {
                            String key = variant.regionName;
                            animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                                    animations.get("still"+key).getString(move.facing.key)
                            ));
                            animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                                    animations.get("idle"+key).getString(move.facing.key)
                            ));
                        }
                    }
                    if (animations.has("still")) {
                        animationState.nextFrames.addAll(sprite.sprite.findRegions(
                                animations.get("still").getString(move.facing.key)
                        ));
                        if (addOverlay) {
                            String key = variant.regionName;
                            animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                                    animations.get("still"+key).getString(move.facing.key)
                            ));
                        }
                    }
                    animationState.nextFrames.addAll(sprite.sprite.findRegions(
                            animations.get("idle_alternative").getString(move.facing.key)
                    ));
                    if (addOverlay) {
                        String key = variant.regionName;
                        animationState.queuedOverlayFrames.addAll(sprite.sprite.findRegions(
                                animations.get("idle_alternative"+key).getString(move.facing.key)
                        ));
                    }
                }
            } else {
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("active_still").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("walk").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("active_still").getString(move.facing.key)
                ));
                animationState.frames.addAll(sprite.sprite.findRegions(
                        animations.get("walk_idle_out").getString(move.facing.key)
                ));

                // The override changes only the looped idle frames and the Facing component; the
                // walk frames above still use move.facing.
                Directions facingDirection = move.facing;
                if (move.overrideFacing != null) {
                    facingDirection = move.overrideFacing;
                    facing.direction = facingDirection;
                }

                animationState.nextFrames.addAll(sprite.sprite.findRegions(
                        animations.get("active_still").getString(facingDirection.key)
                ));
                animationState.nextFrames.addAll(sprite.sprite.findRegions(
                        animations.get("active_idle").getString(facingDirection.key)
                ));

                animationState.queueLoop = true;
            }

            // The tween runs from move.target to move.origin with duration 1. The delay is 1 when
            // anticipating and 0 otherwise.
            TweenComponent interpolation = interpolationMapper.get(e);
            interpolation.delay = 0;
            if (move.anticipating) {
                interpolation.delay = 1;
            }
            interpolation.elapsed = 0;
            interpolation.duration = 1;
            interpolation.from.set(move.target.x, move.target.y);
            interpolation.to.set(move.origin.x, move.origin.y);
            interpolation.interpolator = Easings.getTableEaseOne();
            // The step is one over the number of walk regions for the "default" key, plus one; for
            // example, 5 regions give a step of 1/6.
            interpolation.step = 1f / (sprite.sprite.findRegions(
                    animations.get("walk").getString("default")
            ).size + 1);

            // This acts on the iterated id, not the target: it is removed from the LifetimeSystem,
            // and the sequencer's hold is extended by 7.
            stepScheduler.remove(id);
            turnController.extendHold(7);

            // The sound is chosen from the target's theme, not the iterated entity's.
            animationPlayer.playSound(theme, "walk");
        }
    }

}
