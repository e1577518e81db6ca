package com.landaza.acorn.scene.play.trap2;

import com.artemis.PooledComponent;

/**
 * Holds the trap cycle and the tick it was last advanced.
 */

public class TrapCycle extends PooledComponent {

    /**
     * cycle runs 0 to 3; lastTick is the last turn counted.
     */
    public int cycle = 0;
    public int lastTick = 0;

    @Override
    protected void reset() {
        this.cycle = 0;
        this.lastTick = 0;
    }
}
