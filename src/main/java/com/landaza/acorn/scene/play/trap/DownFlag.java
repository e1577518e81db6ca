/*
 * Tag component; an entity carrying it stops the trigger scan in OccupancyGrid.process.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class DownFlag extends Component {
}
