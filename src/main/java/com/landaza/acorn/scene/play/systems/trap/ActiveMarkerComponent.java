/*
 * Empty tag for entities that TrapSpawnSystem checks against trap positions.
 */
package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ActiveMarkerComponent extends Component {
}
