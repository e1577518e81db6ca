/*
 * Pooled facing state; DirectionFlipSystem stores the blocked direction in lastFacing when it
 * reverses facing.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class DirectionState extends Component {

    public Directions facing, lastFacing;

}
