/*
 * Turns flagged entities into bombs when the BOMB ability is used. onAbilityUsed only raises
 * morphPending. The next processSystem pass clears it and, for every entity with ActiveMarker,
 * checks every ActivationFlag entity beside it on the grid. Each match is replaced by a bomb built
 * from definition 41, with morph animations, idle sounds and a longer sequencer hold. The bomb
 * also gets a BombCountdown stamped with the current turn for BombTriggerSystem to advance. Each
 * conversion spends one BOMB charge, and the flagged entity is removed.
 */
package com.landaza.acorn.scene.play.bomb;

import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.systems.ability.BaseGameSystem;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement.InteractionAnimationSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

public class BombMorphSystem extends BaseGameSystem {

    private ComponentMapper<ActivationFlag> flaggedMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<AnimationComponent> bombFrameMapper;
    private ComponentMapper<BombCountdown> countdownMapper;
    private ComponentMapper<ThemeComponent> animationMapper;
    private ComponentMapper<SpriteComponent> graphicsMapper;
    private ComponentMapper<Facing> variantMapper;

    @AspectDescriptor(all = {ActivationFlag.class})
    private EntitySubscription flaggedSubscription;

    @AspectDescriptor(all = {ActiveMarker.class})
    private EntitySubscription abilityUserSubscription;

    private AbilityActivationSystem abilityManager;
    private ActionSequencer turnState;
    private LegacyStepSystem flagCounter;
    private LifetimeSystem entityRemover;
    private SoundSystem animationPlayer;
    private InteractionAnimationSystem effectTrigger;

    /**
     * Set by onAbilityUsed and cleared at the start of the next pass, so several uses before a
     * pass collapse into one.
     */
    private boolean morphPending;

    @Override
    protected void processSystem() {
        if (morphPending) {
            morphPending = false;
            IntBag entities = abilityUserSubscription.getEntities();
            for (int userIndex = 0; userIndex < entities.size(); userIndex++) {
                int abilityUser = entities.get(userIndex);
                PositionComponent userPosition = positionMapper.get(abilityUser);

                IntBag flaggedEntities = flaggedSubscription.getEntities();
                for (int flaggedIndex = 0; flaggedIndex < flaggedEntities.size(); flaggedIndex++) {
                    int entityId = flaggedEntities.get(flaggedIndex);

                    ActivationFlag flag = flaggedMapper.get(entityId);
                    PositionComponent flaggedPosition = positionMapper.get(entityId);
                    Facing facing = variantMapper.get(entityId);

                    // A flagged entity qualifies when it sits next to the user and either its own
                    // flag is active or the step counter reads exactly 1.
                    if (GridMovement.areAdjacent(flaggedPosition.position, userPosition.position) && (flag.active || flagCounter.stepCount() == 1)) {
                        LevelObject object = new LevelObject();
                        object.jsonValue = ComponentHolder.component.getEntityDefinitions().getForEntityID(41);
                        object.id = 41;
                        object.position.set(flaggedPosition.position);

                        int created = ComponentHolder.component.getEntityFactory().createEntity(object, world);
                        AnimationComponent animation = bombFrameMapper.get(created);
                        SpriteComponent sprite = graphicsMapper.get(created);

                        animation.loop = false;
                        animation.frames.clear();
                        // The morph-start clip is picked by the flagged entity's facing key, so
                        // the bomb begins facing the same way. The bomb morph follows without
                        // looping. Animation names here come from the definition JSON rather than
                        // from the ThemeComponent.
                        animation.frames.addAll(sprite.sprite.findRegions(object.jsonValue.get("animations").get("morph_start").get(facing.direction.key).asString()));
                        animation.frames.addAll(sprite.sprite.findRegions(object.jsonValue.get("animations").get("morph_bomb").get("default").asString()));

                        BombCountdown countdown = countdownMapper.get(created);
                        // Stage 0 stamped with the current turn makes BombTriggerSystem advance it
                        // on the next turn. For example, a bomb created on turn 3 reaches stage 1
                        // on turn 4.
                        countdown.stage = 0;
                        countdown.turn = turnState.getTurn();

                        // After the morph, the first-form still and idle frames are queued and
                        // looped.
                        animation.nextFrames.clear();
                        animation.nextFrames.addAll(sprite.sprite.findRegions(object.jsonValue.get("animations").get("bomb1_still").get("default").asString()));
                        animation.nextFrames.addAll(sprite.sprite.findRegions(object.jsonValue.get("animations").get("bomb1_idle").get("default").asString()));
                        animation.queueLoop = true;

                        ThemeComponent theme = animationMapper.get(created);
                        animationPlayer.playSound(theme, "morphLevel1");
                        animationPlayer.playSound(theme, "bombIdle1", 700, true, false, created);

                        // The hold grows by the morph clip's frame count only; the looping idle
                        // frames add nothing.
                        turnState.extendHold(animation.frames.size);
                        // One BOMB charge is spent per converted entity, so a single use beside
                        // two qualifying flagged entities spends two.
                        abilityManager.changeAbilityValue(Ability.BOMB, -1);

                        entityRemover.remove(entityId);
                        // Interaction animations are refreshed once for each converted entity.
                        effectTrigger.updateAnimations();
                    }
                }
            }
        }
    }

    /**
     * Only BOMB use arms the morph; any other ability is ignored. The conversion itself waits for
     * processSystem.
     */
    public void onAbilityUsed(Ability ability) {
        if (ability == Ability.BOMB) {
            morphPending = true;
        }
    }
}
