/*
 * Component holding the direction in which a belt entity moves whatever shares its cell.
 */
package com.landaza.acorn.scene.play.treadmill;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class FacingComponent extends Component {
  public Directions facing;
}
