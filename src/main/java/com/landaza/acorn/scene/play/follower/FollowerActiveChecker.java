/*
 * Reports whether any entity with an ActivationFlag has its active field set. processSystem does
 * nothing, so the scan runs only when another system calls hasActiveFollower.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class FollowerActiveChecker extends BaseSystem implements FixedUpdateSystem {

    @Override
    protected void processSystem() {

    }

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription followerSubscription;

    private ComponentMapper<ActivationFlag> followerMapper;

    /**
     * Stops at the first active flag it finds, and returns false when no entity has an
     * ActivationFlag.
     */
    public boolean hasActiveFollower() {
        boolean found = false;
        IntBag followers = followerSubscription.getEntities();
        for (int i = 0; i < followers.size(); i++) {
            int follower = followers.get(i);
            if (followerMapper.get(follower).active) {
                found = true;
                break;
            }
        }
        return found;
    }
}
