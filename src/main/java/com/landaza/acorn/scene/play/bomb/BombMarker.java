/*
 * Empty pooled tag; BombTriggerSystem raises explosion priority on adjacent tagged entities.
 */
package com.landaza.acorn.scene.play.bomb;

import com.artemis.PooledComponent;

public class BombMarker extends PooledComponent {

    @Override
    protected void reset() {}
}
