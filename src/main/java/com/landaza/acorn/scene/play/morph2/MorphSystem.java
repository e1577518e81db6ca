/*
 * Morphs one adjacent target into a new object when a BLOCK ability is triggered. triggerBlock
 * only sets a flag. The next processSystem consumes the flag and checks each ActiveMarker entity
 * for an ActivationFlag entity next to it on the grid. The first match spawns object definition 43
 * at the target's position, plays its morph sequence once, spends one BLOCK, plays the morph
 * sound, removes the target and refreshes interaction animations.
 */
package com.landaza.acorn.scene.play.morph2;

import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilityActivationSystem;
import com.landaza.acorn.scene.play.systems.ability.BaseGameSystem;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement.InteractionAnimationSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

public class MorphSystem extends BaseGameSystem {

    /**
     * Supplies the active flag; a target may morph only when it is active or the step count equals
     * 1.
     */
    private ComponentMapper<ActivationFlag> targetMapper;

    private ComponentMapper<PositionComponent> positionMapper;

    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<SpriteComponent> renderMapper;
    private ComponentMapper<ThemeComponent> spriteMapper;
    private ComponentMapper<com.landaza.acorn.scene.play.systems.sprite.SpriteComponent> skinMapper;
    /**
     * Supplies the target's facing, whose direction key picks the morph_start variant.
     */
    private ComponentMapper<Facing> nodeMapper;

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription targetSubscription;

    @AspectDescriptor(all = ActiveMarker.class)
    private EntitySubscription blockerSubscription;

    private AbilityActivationSystem abilities;
    /**
     * Its stepCount() of 1 lets an inactive target morph.
     */
    private LegacyStepSystem chance;
    private LifetimeSystem entityRemover;
    private SoundSystem morphRunner;
    private InteractionAnimationSystem finisher;

    // flag pending action
    private boolean pending;

    @Override
    protected void processSystem() {
        // if flag triggered, execute logic below
        if( this.pending ){
            // The flag is cleared before scanning, so a trigger with no adjacent target is
            // consumed and does nothing.
            this.pending = false;

            // Each ActiveMarker entity is a candidate centre; targets are checked against its
            // position.
            IntBag blockers = blockerSubscription.getEntities();
            for( int i = 0; i < blockers.size(); i++  ){
                int blocker = blockers.get(i);
                PositionComponent cmr = positionMapper.get(blocker);

                // see if any targets are adjacent, then do the morph
                IntBag entities = targetSubscription.getEntities();
                int targetID = 0;

                for( int ti = 0; ti < entities.size(); ti++ ){
                    targetID = entities.get(ti);

                    ActivationFlag am = targetMapper.get(targetID);
                    SpriteComponent rc = renderMapper.get(targetID);
                    PositionComponent kt = positionMapper.get(targetID);
                    Facing ff = nodeMapper.get(targetID);

                    // Both conditions must hold: grid adjacency, and either the target is active
                    // or the step count is exactly 1.
                    if(
                            GridMovement.areAdjacent(kt.position, cmr.position) && (am.active || chance.stepCount() == 1)
                            ){
                        // morph
                        LevelObject tmp = new LevelObject();
                        // The spawned object's definition and id are both 43, and it takes the
                        // target's position.
                        tmp.jsonValue = ComponentHolder.component.getObjectDefinitions().getForEntityID(43);
                        tmp.id = 43;
                        tmp.position.set(kt.position);
                        // The new entity must carry AnimationComponent, ThemeComponent and the
                        // sprite component, since the lookups below read them without checks.
                        int stop = ComponentHolder.component.getEntityFactory().createEntity(tmp, world);

                        // restart animation
                        AnimationComponent acmp = animationMapper.get(stop);
                        // Non-looping with nothing queued, so AnimationSystem removes the
                        // AnimationComponent once the frames run out, and the sprite keeps the
                        // last "still" frame.
                        acmp.loop = false;
                        acmp.startTime = 0;

                        ThemeComponent ss = this.spriteMapper.get(stop);
                        com.landaza.acorn.scene.play.systems.sprite.SpriteComponent sc = this.skinMapper.get(stop);

                        acmp.frames.clear();
                        // Three sequences are joined into one run; e.g. 5+3+1 frames at a 40 ms
                        // frameDuration last 360 ms.
                        acmp.frames.addAll(sc.sprite.findRegions(ss.animations.get("animations").get("morph_start").get(ff.direction.key).asString()));
                        acmp.frames.addAll(sc.sprite.findRegions(ss.animations.get("animations").get("morph_block").get("default").asString()));
                        acmp.frames.addAll(sc.sprite.findRegions(ss.animations.get("animations").get("still").get("default").asString()));

                        // decrement block
                        this.abilities.changeAbilityValue(Ability.BLOCK, -1);

                        // play morph sound
                        this.morphRunner.playSound(ss, "morph");

                        // remove the target
                        this.entityRemover.remove(targetID);

                        // Runs after the target is removed so interaction animations reflect the
                        // new layout.
                        this.finisher.updateAnimations();

                        // Leaves processSystem entirely, so one trigger morphs at most one target
                        // even with several blockers.
                        return;
                    }
                }
            }
        }
    }

    /**
     * Only BLOCK sets the flag; repeated calls before the next pass still cause just one morph.
     */
    public void triggerBlock(Ability ability){
        if( ability == Ability.BLOCK ){
            this.pending = true;
        }
    }
}
