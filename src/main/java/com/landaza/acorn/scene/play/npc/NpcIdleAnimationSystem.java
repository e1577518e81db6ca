/*
 * Turns each wake-up action entity, such as the ones NpcMoveSystem creates, into a one-shot
 * animation on its NPC and then deletes the action. It matches entities that have both an
 * ActionComponent and a Facing. The NPC is found through action.targetId, and its
 * AnimationComponent, ThemeComponent and SpriteComponent are rewritten. The sequence plays the
 * still, wakeup, active_still and wakeup_idle_out frames for the stored direction. The
 * active_still and active_idle frames are queued after it.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class NpcIdleAnimationSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> actions;
    private ComponentMapper<Facing> facings;
    private ComponentMapper<AnimationComponent> animations;
    private ComponentMapper<ThemeComponent> themes;
    private ComponentMapper<SpriteComponent> sprites;

    private Vector2Int cell = new Vector2Int();

    public NpcIdleAnimationSystem() { super(Aspect.all(ActionComponent.class, Facing.class)); }

    @Override
    protected void process(int entityId) {
        ActionComponent action = this.actions.get(entityId);

        // Actions in any other state are left untouched and stay in the world for later passes.
        if (action.state == ActionType.NPC_MOVE_ANIMATION) {
            Facing facing = this.facings.get(entityId);
            // NPC wake up animation
            AnimationComponent animation = this.animations.get(action.targetId);
            ThemeComponent theme = this.themes.get(action.targetId);
            SpriteComponent sprite = this.sprites.get(action.targetId);

            // Reset playback so the new sequence starts at its first frame and runs once. Clearing
            // both lists keeps frames from an earlier animation from being appended to.
            animation.startTime = 0;
            animation.frameIndex = 0;
            animation.loop = false;
            animation.frames.clear();
            animation.nextFrames.clear();

            Directions direction = facing.facing;
            // Each theme entry maps a direction key to a region name in the sprite atlas, and
            // findRegions returns the regions with that name.
            animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("still").getString(direction.key)));
            animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("wakeup").getString(direction.key)));
            animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(direction.key)));
            animation.frames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("wakeup_idle_out").getString(direction.key)));

            // The following sequence is active_still then active_idle, with queueLoop set. The NPC
            // therefore settles into its active frames once the one-shot part ends.
            animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_still").getString(direction.key)));
            animation.nextFrames.addAll(sprite.sprite.findRegions(theme.animations.get("animations").get("active_idle").getString(direction.key)));
            animation.queueLoop = true;

            // Deleting the action entity makes the setup happen in a single pass, so the animation
            // is not rebuilt and restarted on the next frame.
            this.world.delete(entityId);
        }
    }
}
