/*
 * Turns each jump request, an entity with ActionComponent and MoveData, into a visual jump entity
 * once the action sequencer reaches PLAYER_MOVE_ANIMATION. The new entity copies the player's
 * position, interpolation and render sprite. It tweens from the cell the player left to the cell
 * entered and plays the theme's jump_exit frames for the stored direction. The player and the
 * request are then handed to LifetimeSystem, and the sequencer's hold is extended by the frame
 * count.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.systems.movement.TweenComponent;
import com.landaza.acorn.scene.play.render.InterpolateComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.render.Visible;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;

public class MoveAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<MoveData> moveDataMapper;
    private ComponentMapper<TweenComponent> tweenMapper;
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    private ComponentMapper<InterpolateComponent> interpolateMapper;
    private ComponentMapper<ThemeComponent> themeMapper;
    private ComponentMapper<com.landaza.acorn.scene.play.systems.sprite.SpriteComponent> atlasMapper;

    private Archetype jumpArchetype;

    private ActionSequencer sequencer;
    private LifetimeSystem lifetimeSystem;
    private SoundSystem soundSystem;

    public MoveAnimationSystem() {
        super(Aspect.all(ActionComponent.class, MoveData.class));
    }

    @Override
    protected void initialize() {
        jumpArchetype = new ArchetypeBuilder().add(
            AnimationComponent.class,
            PositionComponent.class,
            SpriteComponent.class,
            Visible.class,
            TweenComponent.class,
            InterpolateComponent.class).build(world);
    }

    @Override
    protected void process(int entityId) {
        // In any other state the request entity is left as it is and is examined again on the next
        // pass.
        if (sequencer.getState() != ActionType.PLAYER_MOVE_ANIMATION) {
            return;
        }

        ActionComponent actionState = actionMapper.get(entityId);
        MoveData moveData = moveDataMapper.get(entityId);

        // The jump entity starts with every component of jumpArchetype, so each mapper lookup
        // below finds a component to fill.
        int id = world.create(jumpArchetype);
        PositionComponent pos = positionMapper.get(id);
        // actionState.targetId holds the player's entity id, so position, interpolation and sprite
        // are copied from the player.
        positionMapper.get(actionState.targetId).copyTo(pos);

        InterpolateComponent spritePos = interpolateMapper.get(id);
        interpolateMapper.get(actionState.targetId).copyTo(spritePos);
        SpriteComponent sprite = spriteMapper.get(id);
        spriteMapper.get(actionState.targetId).copyTo(sprite);
        TweenComponent tween = tweenMapper.get(id);

        tween.delay = 0;
        tween.elapsed = 0;
        tween.duration = 1f;
        // PlayerMoveSystem stores the cell left in MoveData.to and the entered cell in from, so
        // the tween runs from the old cell to the new one. With duration 1 and step 0.055555556,
        // each step is 1/18 of the duration.
        tween.from.set(moveData.to.x, moveData.to.y);
        tween.to.set(moveData.from.x, moveData.from.y);
        tween.interpolator = Easings.getTableEaseTwo();
        tween.step = 0.055555556f;

        AnimationComponent state = animationMapper.get(id);
        state.frameIndex = 0;
        // The jump_exit frames play once, because loop is false, and each frame lasts a
        // frameDuration of 40.
        state.frameDuration = 40;
        state.loop = false;
        state.frames.clear();
        state.blocked = true;
        state.startTime = 0;

        // Theme and atlas are read from the player because jumpArchetype has neither. This atlas
        // SpriteComponent is a different class from the render SpriteComponent copied above.
        ThemeComponent animConfig = themeMapper.get(actionState.targetId);
        com.landaza.acorn.scene.play.systems.sprite.SpriteComponent spriteComponent = atlasMapper.get(actionState.targetId);
        state.frames.addAll(spriteComponent.sprite.findRegions(animConfig.animations.get("animations").get("jump_exit").getString(moveData.direction.key)));

        soundSystem.playSound(animConfig, "jump");

        // Removal comes after every read of the player's components above, since the copies and
        // lookups depend on them.
        lifetimeSystem.remove(actionState.targetId);
        lifetimeSystem.remove(entityId);

        // extendHold receives the number of jump_exit frames, which is zero when no region matches
        // the name.
        sequencer.extendHold(state.frames.size);
    }
}
