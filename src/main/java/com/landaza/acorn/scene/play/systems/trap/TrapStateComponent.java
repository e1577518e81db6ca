package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.PooledComponent;

/**
 * Set from the contact hit count when a trap event entity is created. Reset returns it to intact.
 */
public class TrapStateComponent extends PooledComponent {
    // 0 = intact, 1 = is partial broken 2 = is fully broken
    public int state = 0;

    @Override
    protected void reset() {
        state = 0;
    }
}
