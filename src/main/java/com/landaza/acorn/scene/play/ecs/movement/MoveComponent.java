/*
 * Pooled data for one move: the two integer positions it runs between, the facing used for frame
 * lookup, an optional facing override for the idle frames, and whether anticipation frames play
 * first.
 */
package com.landaza.acorn.scene.play.ecs.movement;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class MoveComponent extends Component {

    public Vector2Int origin = new Vector2Int();
    public Vector2Int target = new Vector2Int();

    public Directions facing;
    public Directions overrideFacing;

    public boolean anticipating;

}
