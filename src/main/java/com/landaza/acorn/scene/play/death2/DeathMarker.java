/*
 * Empty pooled marker that PriorityTracker adds to an entity when its first action is queued.
 */
package com.landaza.acorn.scene.play.death2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class DeathMarker extends Component {

}
