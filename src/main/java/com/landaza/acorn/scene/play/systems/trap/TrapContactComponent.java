/*
 * Per-trap contact record: hits capped at 2, the turn last checked, and the last arriving entity,
 * or -1 when there is none.
 */
package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.PooledComponent;

public class TrapContactComponent extends PooledComponent {
    public int hitCount = 0;
    public int lastCheck = 0;
    public int lastEntity = -1;

    @Override
    protected void reset() {
        hitCount = 0;
        lastCheck = 0;
        lastEntity = -1;
    }
}
