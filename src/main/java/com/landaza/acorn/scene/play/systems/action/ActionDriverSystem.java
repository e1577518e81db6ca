/*
 * Each fixed-update tick asks the ActionSequencer to try moving to its next action state. It moves
 * only when nothing holds it in the current one.
 */
package com.landaza.acorn.scene.play.systems.action;

import com.artemis.BaseSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Tries to advance task if possible
 *
 */
public class ActionDriverSystem extends BaseSystem implements FixedUpdateSystem {

    private ActionSequencer sequencer;

    @Override
    protected void processSystem() {
        sequencer.tryAdvance();
    }
}
