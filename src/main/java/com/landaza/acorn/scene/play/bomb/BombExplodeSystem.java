/*
 * Consumes the action entities made by BombTriggerSystem once the ActionSequencer reports
 * BOMB_EXPLODE. Step one changes the target bomb's animation into its second form. Step two swaps
 * the bomb for a new exploding entity. Each step lengthens the sequencer's hold by the frames it
 * adds, then removes its own action entity so it runs once. While the sequencer is in another
 * state, action entities are skipped and checked again on later passes.
 */
package com.landaza.acorn.scene.play.bomb;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

/**
 * Runs the two steps of a bomb's explosion, one action entity per step; actionComp.targetId holds the
 * bomb entity those steps act on.
 */
public class BombExplodeSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<BombStage> stageMapper;

    private ComponentMapper<AnimationComponent> frameMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<ThemeComponent> animationMapper;
    private ComponentMapper<SpriteComponent> graphicsMapper;

    private ActionSequencer turnState;
    private LifetimeSystem entityRemover;
    private SoundSystem animationPlayer;

    public BombExplodeSystem() {
        super(Aspect.all(ActionComponent.class, BombStage.class));
    }

    @Override
    protected void process(int entityId) {
        if (turnState.getState() == ActionType.BOMB_EXPLODE) {
            ActionComponent actionComp = actionMapper.get(entityId);
            BombStage stage = stageMapper.get(entityId);
            // The animation is read from the bomb, not from the action entity. Stage two copies
            // its unplayed frames, so this read must happen before the bomb is removed.
            AnimationComponent animation = frameMapper.get(actionComp.targetId);

            if (stage.stage == 1) {
                SpriteComponent sprite = graphicsMapper.get(actionComp.targetId);
                ThemeComponent theme = animationMapper.get(actionComp.targetId);

                // The still pose and the morph into the second form play once. Then the queued
                // second-form still and idle frames take over and loop.
                animation.loop = false;
                animation.nextFrames.clear();
                animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("bomb1_still").get("default").asString()));
                animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("morph_bomb2").get("default").asString()));

                animation.queueLoop = false;
                animation.queuedFrames.clear();
                animation.queuedFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("bomb2_still").get("default").asString()));
                animation.queuedFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("bomb2_idle").get("default").asString()));
                animation.queueNextLoop = true;

                // The hold covers the frames left in the current clip plus the morph. For example,
                // 10 frames at index 4 with 6 next frames gives 10 - 4 + 6 = 12.
                int i1 = animation.frames.size - animation.frameIndex + animation.nextFrames.size;
                animationPlayer.playSound(theme, "morphLevel2", 500);
                // The bomb's id is passed so that this idle sound is tied to the bomb entity, not
                // to the action.
                animationPlayer.playSound(theme, "bombIdle2", 700, true, true, actionComp.targetId);
                turnState.extendHold(i1);

                entityRemover.remove(entityId);
            } else if (stage.stage == 2) {
                PositionComponent position = positionMapper.get(actionComp.targetId);

                LevelObject object = new LevelObject();
                // An entity from definition 42 is built on the bomb's cell to replace it.
                object.jsonValue = ComponentHolder.component.getEntityDefinitions().getForEntityID(42);
                object.id = 42;
                object.position.set(position.position);

                int created = ComponentHolder.component.getEntityFactory().createEntity(object, world);
                AnimationComponent newAnim = frameMapper.get(created);

                // The replacement starts at its first frame, plays once, is marked blocked and has
                // a frameDuration of 40.
                newAnim.loop = false;
                newAnim.frameIndex = 0;
                newAnim.frameDuration = 40L;
                newAnim.blocked = true;
                newAnim.startTime = 0;

                newAnim.frames.clear();
                // Continue with the frames the previous bomb entity has not shown yet
                for (int index = animation.frameIndex; index < animation.frames.size; index++) {
                    newAnim.frames.add(animation.frames.get(index));
                }
                SpriteComponent newSprite = graphicsMapper.get(created);
                ThemeComponent newTheme = animationMapper.get(created);
                newAnim.frames.addAll(newSprite.sprite.findRegions(newTheme.animations.get("animations").get("bomb2_still").get("default").asString()));
                newAnim.frames.addAll(newSprite.sprite.findRegions(newTheme.animations.get("animations").get("bomb_explode").get("default").asString()));

                // The hold covers the whole new clip: the leftover frames plus the still and
                // explode frames.
                turnState.extendHold(newAnim.frames.size);

                // Both the old bomb and this action are removed. The replacement already holds
                // copies of the frame references it needs from the old animation.
                entityRemover.remove(actionComp.targetId);
                entityRemover.remove(entityId);
            }
        }
    }
}
