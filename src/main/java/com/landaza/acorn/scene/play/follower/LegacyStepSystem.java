/*
 * Fixed-update system whose per-step work is empty; stepCount always returns the constant 4.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.BaseSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

@Deprecated
public class LegacyStepSystem extends BaseSystem implements FixedUpdateSystem {

    @Override
    protected void processSystem() { }

    public int stepCount() {
        return 4;
    }

}
