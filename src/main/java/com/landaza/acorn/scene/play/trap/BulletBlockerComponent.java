/*
 * Tag component; a bullet traced by OccupancyGrid.shoot stops on the first tile holding one, with
 * no target.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class BulletBlockerComponent extends Component {
}
