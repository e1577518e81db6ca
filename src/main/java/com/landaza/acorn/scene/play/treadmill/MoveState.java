/*
 * Per-move record on an action entity; TreadmillSpawnSystem fills it and TreadmillActionSystem
 * reads it to tween and animate one belt step.
 */
package com.landaza.acorn.scene.play.treadmill;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class MoveState extends Component {
  public Directions facing;
  public Vector2Int origin = new Vector2Int();
  public Vector2Int destination = new Vector2Int();

  /**
   * Non-null only when the moved entity was turned to face along the belt.
   */
  public Directions pendingFacing;

  /**
   * Entity id of the belt that made the move.
   */
  public int owner;
}
