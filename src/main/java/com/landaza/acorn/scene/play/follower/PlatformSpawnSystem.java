/*
 * Creates platform move requests for active followers. An entity with an ActivationFlag is skipped
 * if a request with a MoveMarker already targets it. Otherwise it gets a request only when its
 * flag is active and at least one ActiveMarker entity exists but none is adjacent to it. That
 * request is an entity in the PLATFORM_MOVE_ANIMATION state aimed at the follower, and creating it
 * clears the flag. MoveEndSystem later consumes the request.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PlatformSpawnSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<ActivationFlag> flagMapper;
    private ComponentMapper<PositionComponent> gridMapper;
    private ComponentMapper<MoveMarker> markerMapper;
    private ComponentMapper<ActionComponent> animationMapper;

    @AspectDescriptor(all=ActiveMarker.class)
    private EntitySubscription platformSubscription;

    @AspectDescriptor(all={ActionComponent.class,MoveMarker.class})
    private EntitySubscription spawnedSubscription;

    private Archetype platformArchetype;

    public PlatformSpawnSystem() {
        super(Aspect.all(ActivationFlag.class));
    }

    @Override
    protected void initialize() {
        platformArchetype = new ArchetypeBuilder()
            .add(ActionComponent.class, MoveMarker.class)
            .build(world);
    }

    @Override
    protected void process(int e) {
        ActivationFlag flag = flagMapper.get(e);

        IntBag spawnedSubscription = this.spawnedSubscription.getEntities();
        // This scan keeps each follower to one pending request; e.g. while a marker with targetId
        // 12 exists, entity 12 is skipped entirely.
        for (int i = 0; i < spawnedSubscription.size(); i++) {
            int f = spawnedSubscription.get(i);
            ActionComponent animation = animationMapper.get(f);
            if(animation.targetId == e) {
                return;
            }
        }

        if(flag.active) {

            IntBag platformSubscription = this.platformSubscription.getEntities();
            for (int i = 0; i < platformSubscription.size(); i++) {
                int f = platformSubscription.get(i);
                // An adjacent ActiveMarker entity leaves the follower untouched, with its flag
                // still active.
                if (GridMovement.areAdjacent(gridMapper.get(f).position, gridMapper.get(e).position)) {
                    return;
                }
            }
            // A single request is created when no ActiveMarker entity is adjacent to e.
            if (platformSubscription.size() > 0) {
                int marker = world.create(platformArchetype);
                MoveMarker moveTag = markerMapper.get(marker);

                ActionComponent animation = animationMapper.get(marker);
                animation.state = ActionType.PLATFORM_MOVE_ANIMATION;
                // Here targetId holds the target entity id, not a time. MoveEndSystem reads it
                // back as an id.
                animation.targetId = e;

                // Once the marker is gone, the follower gets no second request unless something
                // sets the flag again.
                flag.active = false;
            }

        }

    }

}
