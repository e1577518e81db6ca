/*
 * Pooled per-bomb counter: the explosion stage and the turn it last advanced.
 */
package com.landaza.acorn.scene.play.bomb;

import com.artemis.PooledComponent;

public class BombCountdown extends PooledComponent {

    public int stage = 0;
    public int turn = 0;

    @Override
    protected void reset() {
        stage = 0;
        turn = 0;
    }
}
