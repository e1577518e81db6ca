/*
 * Queued trap record read by TrapSpawnSystem. It holds the ray direction, the countdown in ticks,
 * the target entity or -1 for none, and the origin and destination tiles.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class DialogLock extends Component {
    public Directions direction;
    public int delay;
    public int targetEntity;
    public Vector2Int origin = new Vector2Int();
    public Vector2Int destination = new Vector2Int();
}
