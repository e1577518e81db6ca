/*
 * Counts fixed-update ticks; frame starts at -1 so the first processed tick makes it 0 and
 * getFrame returns that tick's index.
 */
package com.landaza.acorn.scene.play.systems.frame;

import com.artemis.BaseSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Counts from -1 to infinity
 */
public class FrameCounterSystem extends BaseSystem implements FixedUpdateSystem {

    private int frame = -1;

    @Override
    protected void processSystem() {
        ++frame;
    }

    public int getFrame() {
        return frame;
    }
}
