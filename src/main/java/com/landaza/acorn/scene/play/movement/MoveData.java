/*
 * Pooled component for one exit jump; PlayerMoveSystem stores the entered cell in from and the
 * left cell in to.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class MoveData extends Component {
    public Vector2Int from = new Vector2Int();
    public Vector2Int to = new Vector2Int();
    public Directions direction;
    public boolean flag;
}
