/*
 * Pooled flag; reset clears active so a recycled component starts inactive.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.PooledComponent;

public class ActivationFlag extends PooledComponent {

    public boolean active;

    @Override
    protected void reset() {
        active = false;
    }

}
