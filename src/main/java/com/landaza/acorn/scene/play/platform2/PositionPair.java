/*
 * Pooled component holding a move's start cell in from and its end cell in to; PlatformMoveSystem
 * tweens the request's target between them.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;

@PooledWeaver
public class PositionPair extends Component {

    public Vector2Int from = new Vector2Int();
    public Vector2Int to = new Vector2Int();

}
