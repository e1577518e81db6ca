/*
 * Finishes follower move requests, which are entities carrying an ActionComponent and a
 * MoveMarker. Each request waits until the ActionSequencer reaches its state. It then activates or
 * deactivates the follower named by targetId, according to that follower's ActivationFlag, and is
 * removed through LifetimeSystem.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class MoveEndSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActivationFlag> flagMapper;
    private ComponentMapper<ActionComponent> animationMapper;
    private ComponentMapper<AnimationComponent> pathMapper;

    private ActionSequencer animationState;
    private FollowerToggleSystem pathRegistry;
    private LifetimeSystem gridRegistry;
    private EntityNameRegistry entityTagger;

    public MoveEndSystem() {
        super(Aspect.all(ActionComponent.class, MoveMarker.class));
    }

    @Override
    protected void initialize() {}

    @Override
    protected void process(int e) {
        ActionComponent positionAnimation = animationMapper.get(e);
        // Requests whose state is not current are left alone and retried on later steps.
        if (animationState.getState() == positionAnimation.state) {

            // targetId holds the target entity id. That entity must still have an ActivationFlag.
            ActivationFlag flag = flagMapper.get(positionAnimation.targetId);
            // PlatformSpawnSystem clears the flag when it creates the request, so this branch runs
            // only if the flag was set again before the state came up.
            if (flag.active) {
                pathRegistry.activateFollower(positionAnimation.targetId);
            } else {
                pathRegistry.deactivateFollower(positionAnimation.targetId);

                // When deactivating, the player's current and queued overlay frames are also
                // cleared, provided a PLAYER entity exists.
                if(entityTagger.contains("PLAYER")) {
                    AnimationComponent p = pathMapper.get(entityTagger.idOf("PLAYER"));
                    p.overlayFrames.clear();
                    p.queuedOverlayFrames.clear();
                }
            }

            gridRegistry.remove(e);
        }

    }

}
