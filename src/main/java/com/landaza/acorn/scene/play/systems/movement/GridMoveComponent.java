/*
 * Per-entity motion data read by GridMoveSystem. steps counts down the ticks to wait, after which
 * the entity moves speed units along direction on every tick.
 */
package com.landaza.acorn.scene.play.systems.movement;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

/**
 * Moves an entity in one direction each tick
 *
 */
@PooledWeaver
public class GridMoveComponent extends Component {

    public int steps;
    public float speed;
    public Directions direction;

    public Vector2Int gridPosition = new Vector2Int();
}
