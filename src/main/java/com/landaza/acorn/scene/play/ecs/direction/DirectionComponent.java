/*
 * Pooled component holding an entity's facing direction; reset sets it back to null so a recycled
 * instance starts without one.
 */
package com.landaza.acorn.scene.play.ecs.direction;

import com.artemis.PooledComponent;
import com.landaza.acorn.scene.play.config.Directions;

/**
 * Stores facing direction of objects.
 */

public class DirectionComponent extends PooledComponent {

    public Directions direction;

    @Override
    protected void reset() {
        this.direction = null;
    }
}
