/*
 * Rebuilds an NPC's animation when its pursuit is cancelled, then deletes the action entity. The
 * direction comes from the NPC's DirectionComponent rather than from the action, so the frames
 * follow the heading NpcPathSystem last set.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.direction.DirectionComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Plays the wake-up backwards for the TrapTag actions cancelPath creates; action.targetId holds the
 * NPC entity id.
 */
public class NpcWakeAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<AnimationComponent> animations;
    private ComponentMapper<ThemeComponent> themes;
    private ComponentMapper<SpriteComponent> sprites;
    private ComponentMapper<DirectionComponent> facings;

    /**
     * Scratch list reused between passes to gather frames so they can be reversed as one run.
     */
    private Array<TextureAtlas.AtlasRegion> tmpFrames = new Array<>();

    public NpcWakeAnimationSystem() { super(Aspect.all(ActionComponent.class, TrapTag.class)); }

    @Override
    protected void process(int entityId) {
        ActionComponent action = this.actions.get(entityId);

        if (action.state == ActionType.NPC_MOVE_ANIMATION) {
            // Play the wake up animation backwards, then idle
            AnimationComponent animation = this.animations.get(action.targetId);
            ThemeComponent theme = this.themes.get(action.targetId);
            SpriteComponent sprite = this.sprites.get(action.targetId);
            DirectionComponent facing = this.facings.get(action.targetId);

            animation.startTime = 0;
            animation.frameIndex = 0;
            animation.loop = false;
            animation.frames.clear();
            animation.nextFrames.clear();

            this.tmpFrames.clear();
            this.tmpFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("wakeup").getString(facing.direction.key)));
            this.tmpFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(facing.direction.key)));
            // Example: wakeup frames w1 w2 w3 followed by active_still frame a1 become a1 w3 w2
            // w1. The NPC therefore runs from its active pose back through the wake-up.
            this.tmpFrames.reverse();
            animation.frames.addAll(this.tmpFrames);

            // Afterwards the plain still and idle frames follow with queueLoop set. These are the
            // counterparts of the active_still and active_idle frames queued on wake-up.
            animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("still").getString(facing.direction.key)));
            animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("idle").getString(facing.direction.key)));
            animation.queueLoop = true;

            // Deleting the action makes the setup one-shot. Actions in other states stay in place
            // untouched.
            this.world.delete(entityId);
        }
    }

    @Override
    protected void dispose() {
        // Only empties the scratch list, dropping its region references.
        this.tmpFrames.clear();
    }
}
