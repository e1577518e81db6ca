/*
 * Plays a trap entity's shot animation after a countdown. Each ActionComponent plus AnimationDelay
 * entity, as made by OccupancyGrid.spawnDelay, loses one delay tick per process call while in
 * TRAP_TRIGGER_AND_DEATH. At zero, the target's AnimationComponent is refilled from the theme's
 * animation names and the countdown entity is deleted. A delay of 10 therefore fires on the
 * eleventh call.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.platform.Named;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;

public class TrapAnimationSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<ThemeComponent> themeMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;
    private ComponentMapper<RenderComponent> renderMapper;
    private ComponentMapper<Named> namedMapper;
    private ComponentMapper<AnimationDelay> delayMapper;

    public TrapAnimationSystem() {
        super(Aspect.all(ActionComponent.class, AnimationDelay.class));
    }

    @Override
    protected void process(int e) {
        ActionComponent actionComponent = actionMapper.get(e);
        // In any other state the entity is left alone and its countdown does not move.
        if(actionComponent.state == ActionType.TRAP_TRIGGER_AND_DEATH) {
            AnimationDelay delay = delayMapper.get(e);
            if(delay.delay > 0) {
                delay.delay--;
            } else {
                // targetId holds the shooter entity id, set in OccupancyGrid.spawnDelay, not a time
                // value.
                ThemeComponent theme = themeMapper.get(actionComponent.targetId);
                SpriteComponent sprite = spriteMapper.get(actionComponent.targetId);
                RenderComponent renderComponent = renderMapper.get(actionComponent.targetId);
                AnimationComponent animationComponent = animationMapper.get(actionComponent.targetId);

                // Both lists are cleared first so the new regions do not append to a previous
                // animation.
                animationComponent.frames.clear();
                animationComponent.nextFrames.clear();

                animationComponent.loop = false;
                animationComponent.queueLoop = true;
                animationComponent.blocked = false;
                // Resetting frameIndex and startTime to zero along with the flags sets the
                // component up for the new sequence.
                animationComponent.frameIndex = 0;
                animationComponent.startTime = 0L;

                // Theme layout: under animations, the still, shot and idle entries map a direction
                // key to a region name. For non-shooter targets, each entry has one more level
                // keyed by Named.name.
                JsonValue animationNames = theme.animations.get("animations");

                if(renderComponent.shooter) {
                    // frames receives still followed by shot, and nextFrames receives still
                    // followed by idle.
                    animationComponent.frames.addAll(sprite.sprite.findRegions(animationNames.get("still").getString(renderComponent.direction.key)));
                    animationComponent.frames.addAll(sprite.sprite.findRegions(animationNames.get("shot").getString(renderComponent.direction.key)));
                    animationComponent.nextFrames.addAll(sprite.sprite.findRegions(animationNames.get("still").getString(renderComponent.direction.key)));
                    animationComponent.nextFrames.addAll(sprite.sprite.findRegions(animationNames.get("idle").getString(renderComponent.direction.key)));
                } else {
                    // A non-shooter target must carry a Named component to select its per-name
                    // entries.
                    Named named = namedMapper.get(actionComponent.targetId);
                    animationComponent.frames.addAll(sprite.sprite.findRegions(animationNames.get("still").get(named.name).getString(renderComponent.direction.key)));
                    animationComponent.frames.addAll(sprite.sprite.findRegions(animationNames.get("shot").get(named.name).getString(renderComponent.direction.key)));
                    animationComponent.nextFrames.addAll(sprite.sprite.findRegions(animationNames.get("still").get(named.name).getString(renderComponent.direction.key)));
                    animationComponent.nextFrames.addAll(sprite.sprite.findRegions(animationNames.get("idle").get(named.name).getString(renderComponent.direction.key)));
                }

                // Deleting the countdown entity means each spawnDelay call rebuilds the animation
                // exactly once.
                world.delete(e);
            }
        }
    }
}
