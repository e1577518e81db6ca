/*
 * Holds a turn count that changes only through increment, since processSystem does nothing.
 * ExpirySystem deletes expiring entities once it reaches 3.
 */
package com.landaza.acorn.scene.play.systems.turn;

import com.artemis.BaseSystem;

/**
 * Basic turn count
 *
 */
public class TurnCounterSystem extends BaseSystem {

    private int count;

    @Override
    protected void processSystem() {

    }

    public void increment() {
        ++count;
    }

    public int getCount() {
        return count;
    }
}
