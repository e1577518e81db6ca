package com.landaza.acorn.scene.play.trap2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Carries the new cycle state of a trap to its animation.
 */

@PooledWeaver
public class TrapState extends Component {
    /**
     * New cycle value, 0 to 3, copied from TrapCycle.
     */
    public int state;
}
