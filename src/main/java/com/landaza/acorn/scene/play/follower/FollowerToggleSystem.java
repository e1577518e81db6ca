/*
 * Toggles a selected entity's ActivationFlag once interactionResolver reports it reached and it
 * sits on a grid cell adjacent to the PLAYER-tagged entity. A successful pass runs a fixed
 * sequence. It switches off every other active flagged entity, turns the selected one and the
 * player to opposite directions, and toggles the selected one. It then replays the player's
 * interaction animation, records the touch in both recorders and deletes every Flagged entity.
 * Each toggle swaps frame lists on the toggled entity and plays a sound through SoundSystem.
 * selectEntity only stores the choice, which processSystem acts on later.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.hazard.Flagged;
import com.landaza.acorn.scene.play.movement2.DirectionUtil;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Toggles the selected follower when it is adjacent to the player. Removes all "{@link Flagged}" entities after a toggle.
 */
public class FollowerToggleSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<ActivationFlag> followerMapper;
    private ComponentMapper<AnimationComponent> stateMapper;
    private ComponentMapper<ThemeComponent> dataMapper;
    private ComponentMapper<SpriteComponent> animationMapper;
    private ComponentMapper<Facing> variantMapper;

    private EntityNameRegistry tagManager;

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription followerSubscription;

    private EntityTransmuter transmuter;


    private SoundSystem eventDispatcher;

    private CommandRecorder positionSwapper;
    private TutorialSolutionSystem interactionResolver;

    private FollowerActiveChecker followerActiveChecker;

    /**
     * Written in processSystem before any flag is flipped and read by applyInteractionAnimations
     * in the same pass to pick the enable glow overlay.
     */
    private boolean hadActiveFollower;


    @AspectDescriptor(all = Flagged.class)
    private EntitySubscription removableSubscription;

    /**
     * -1 means nothing is selected. It is set by selectEntity and cleared only after
     * isFollowerReached returns true.
     */
    private int selectedEntity = -1;


    @Override
    protected void initialize() {
        // Each set*Animations method transmutes its entity before calling stateMapper.get, so the
        // entity carries an AnimationComponent when it is read.
        transmuter = new EntityTransmuterFactory(world)
                .add(AnimationComponent.class)
                .build();
    }

    @Override
    protected void processSystem() {
        if (selectedEntity != -1 && tagManager.contains("PLAYER")) {
            // Until this returns true the selection is kept, so the check repeats on every fixed
            // update.
            if (interactionResolver.isFollowerReached(selectedEntity)) {

                PositionComponent playerPosition = positionMapper.get(tagManager.idOf("PLAYER"));
                PositionComponent followerPosition = positionMapper.get(selectedEntity);
                // If the two are not adjacent, nothing is toggled, but the selection is still
                // cleared below, so the touch is dropped.
                if (GridMovement.areAdjacent(followerPosition.position, playerPosition.position)) {

                    // check for other active followers
                    hadActiveFollower = followerActiveChecker.hasActiveFollower();
                    // The selected entity is skipped here so that it is toggled exactly once,
                    // below. If another entity and the selected one are both active, the other
                    // turns off here and the selected one turns off below, leaving none active. If
                    // the selected one is inactive, the others turn off and it turns on, leaving
                    // exactly one active.
                    IntBag entities = followerSubscription.getEntities();
                    for (int i = 0; i < entities.size(); i++) {
                        int entity = entities.get(i);
                        ActivationFlag follower = followerMapper.get(entity);
                        if (follower.active) {
                            if (entity != selectedEntity) {
                                // turn off remaining follower
                                this.toggleFollower(follower, entity);
                            }
                        }
                    }

                    // turn on selected follower
                    Facing facing = variantMapper.get(selectedEntity);
                    // Facing is set before toggling because the set*Animations methods use the
                    // facing direction's key to choose frames.
                    facing.direction = GridMovement.directionBetween(followerPosition.position, playerPosition.position);

                    // The player's Facing also chooses which frames applyInteractionAnimations
                    // loads for the player.
                    variantMapper.get(tagManager.idOf("PLAYER")).direction = DirectionUtil.opposite(facing.direction);

                    ActivationFlag selectedentityFollower = followerMapper.get(selectedEntity);
                    this.toggleFollower(selectedentityFollower, selectedEntity);
                    // Receives the flag's value after the toggle, and the animation plays on the
                    // player rather than on the toggled entity.
                    applyInteractionAnimations(selectedentityFollower.active, tagManager.idOf("PLAYER"));

                    // record position swap
                    positionSwapper.recordFollowerTouch(playerPosition.position, followerPosition.position);
                    interactionResolver.recordTouchFollower(playerPosition.position, followerPosition.position);


                    // remove flagged entities
                    for (int i = 0; i < removableSubscription.getEntities().size(); i++) {
                        int remove = removableSubscription.getEntities().get(i);
                        world.delete(remove);
                    }
                }

                // reset selection
                selectedEntity = -1;
            }
        }
    }

    /**
     * Rebuilds the entity's animation from scratch. All four frame lists are cleared and replaced.
     * frames and overlayFrames play once, because loop is false. Then nextFrames, which holds
     * still followed by idle, loops, because queueLoop is true. Every name is looked up under
     * "animations" in the ThemeComponent and keyed by the entity's current facing direction.
     */
    private void applyInteractionAnimations(boolean enable, int entity) {
        AnimationComponent animationComp = stateMapper.get(entity);
        ThemeComponent data = dataMapper.get(entity);
        SpriteComponent animation = animationMapper.get(entity);
        Facing variant = variantMapper.get(entity);

        animationComp.loop = false;
        animationComp.queueLoop = true;
        animationComp.frames.clear();
        animationComp.overlayFrames.clear();
        animationComp.nextFrames.clear();
        animationComp.queuedOverlayFrames.clear();
        animationComp.startTime = 0;
        animationComp.frameIndex = 0;

        if (enable) {
            animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("interaction_enable").getString(variant.direction.key)));
            // This uses the state recorded before any follower was toggled, so it does not
            // include the selected follower.
            if (hadActiveFollower) {
                animationComp.overlayFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("interaction_enable_glow").getString(variant.direction.key)));
            } else {
                animationComp.overlayFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("interaction_enable_glow_in").getString(variant.direction.key)));
            }
            // queuedOverlayFrames is filled only when enabling, so after a disable it stays empty
            // because of the clear above.
            animationComp.queuedOverlayFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("still_glow").getString(variant.direction.key)));
            animationComp.queuedOverlayFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("idle_glow").getString(variant.direction.key)));
        } else {
            animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("interaction_disable").getString(variant.direction.key)));
            animationComp.overlayFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("interaction_disable_glow_out").getString(variant.direction.key)));
        }

        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("still").getString(variant.direction.key)));
        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("idle").getString(variant.direction.key)));
    }


    // lifecycle

    public void toggleFollower(ActivationFlag follower, int entity) {
        // The flag is flipped first, and the branch below runs on the new value.
        follower.active = !follower.active;
        if (follower.active)
            activateFollower(entity);
        else
            deactivateFollower(entity);

    }

    /**
     * Plays the sound and sets the animation but leaves the ActivationFlag unchanged. Only
     * toggleFollower keeps the flag in step with these effects.
     */
    public void deactivateFollower(int entity) {
        ThemeComponent data = dataMapper.get(entity);
        eventDispatcher.playSound(data, "deactivate_follower");
        setDeactivatedAnimations(entity);
    }

    public void activateFollower(int entity) {
        ThemeComponent data = dataMapper.get(entity);
        setActivatedAnimations(entity);
        eventDispatcher.playSound(data, "activate_follower");
    }


    // animations

    private void setDeactivatedAnimations(int entity) {
        // Transmuting adds an AnimationComponent if one is missing, so the stateMapper lookup
        // below has a component to reset.
        transmuter.transmute(entity);
        SpriteComponent animation = animationMapper.get(entity);

        AnimationComponent animationComp = stateMapper.get(entity);
        animationComp.frameIndex = 0;
        animationComp.frameDuration = 40;
        animationComp.loop = false;
        animationComp.startTime = 0L;
        animationComp.blocked = false;

        // play deactivate
        animationComp.frames.clear();

        ThemeComponent data = dataMapper.get(entity);
        Facing facing = variantMapper.get(entity);

        // The sequence still, deactivate, still plays once. The nextFrames queued below then loop.
        animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("still").getString(facing.direction.key)));
        animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("deactivate").getString(facing.direction.key)));
        animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("still").getString(facing.direction.key)));

        // queue idle
        animationComp.nextFrames.clear();
        // The queue holds still followed by idle and loops once the deactivate frames finish,
        // matching the idle queue set by applyInteractionAnimations.
        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("still").getString(facing.direction.key)));
        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("idle").getString(facing.direction.key)));
        animationComp.queueLoop = true;
    }

    private void setActivatedAnimations(int entity) {
        SpriteComponent animation = animationMapper.get(entity);
        Facing facing = variantMapper.get(entity);

        // Here the transmute follows the sprite and facing lookups but still precedes the
        // AnimationComponent lookup that depends on it.
        transmuter.transmute(entity);
        AnimationComponent animationComp = stateMapper.get(entity);
        animationComp.frameIndex = 0;
        animationComp.frameDuration = 40;
        animationComp.loop = false;
        animationComp.startTime = 0L;
        animationComp.blocked = false;

        // play activate
        ThemeComponent data = dataMapper.get(entity);
        animationComp.frames.clear();
        // The sequence active_still then activate plays once, with no trailing still frame as
        // there is when deactivating.
        animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("active_still").getString(facing.direction.key)));
        animationComp.frames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("activate").getString(facing.direction.key)));

        // queue active idle
        animationComp.nextFrames.clear();
        // The queue holds active_still followed by active_idle and loops afterward.
        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("active_still").getString(facing.direction.key)));
        animationComp.nextFrames.addAll(animation.sprite.findRegions(data.animations.get("animations").get("active_idle").getString(facing.direction.key)));
        animationComp.queueLoop = true;
    }


    /**
     * FollowerTouchSystem calls this when a press and release land on an adjacent follower's cell.
     * A second call before the next processSystem overwrites the first choice.
     */
    public void selectEntity(int followerEntity) {
        this.selectedEntity = followerEntity;
    }

}
