/*
 * Replaces the registered PLAYER's animation with an interaction-disable sequence whenever
 * updateAnimations is called. processSystem does nothing, so the work happens only on that
 * external call. Frame names come from the player's theme for its facing direction, and the
 * regions come from its atlas.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.sprite.SpriteComponent;
import com.landaza.acorn.scene.play.facing.Facing;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class InteractionAnimationSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<AnimationComponent> animStateMapper;
    private ComponentMapper<ThemeComponent> animStateMapper2;
    private ComponentMapper<SpriteComponent> animStateMapper3;
    private ComponentMapper<Facing> moveDataMapper;
    private EntityNameRegistry playerLookup;

    @Override
    protected void processSystem() {

    }

    public void updateAnimations() {
        // Without a PLAYER entity the call has no effect.
        if (!playerLookup.contains("PLAYER")) {
            return;
        }

        int id = playerLookup.idOf("PLAYER");
        AnimationComponent state = animStateMapper.get(id);
        ThemeComponent animConfig = animStateMapper2.get(id);
        SpriteComponent sprite = animStateMapper3.get(id);
        Facing moveData = moveDataMapper.get(id);

        // All four frame lists, the start time and the frame index are reset first, so no frames
        // of the previous animation remain. The main sequence plays once while queueLoop is set.
        state.loop = false;
        state.queueLoop = true;
        state.frames.clear();
        state.overlayFrames.clear();
        state.nextFrames.clear();
        state.queuedOverlayFrames.clear();
        state.startTime = 0;
        state.frameIndex = 0;

        // Each entry of the animations table maps a direction key to a region name, and
        // findRegions returns every atlas region with that name, or an empty array when none
        // match.
        state.frames.addAll(sprite.sprite.findRegions(animConfig.animations.get("animations").get("interaction_disable").getString(moveData.direction.key)));
        state.overlayFrames.addAll(sprite.sprite.findRegions(animConfig.animations.get("animations").get("interaction_disable_glow_out").getString(moveData.direction.key)));
        // Still frames are queued ahead of idle frames, so they play first once the disable
        // sequence ends.
        state.nextFrames.addAll(sprite.sprite.findRegions(animConfig.animations.get("animations").get("still").getString(moveData.direction.key)));
        state.nextFrames.addAll(sprite.sprite.findRegions(animConfig.animations.get("animations").get("idle").getString(moveData.direction.key)));
    }

}
