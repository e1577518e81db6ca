/*
 * Empty tag for entities that TrapResetSystem matches against fully hit traps.
 */
package com.landaza.acorn.scene.play.systems.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ResetMarkerComponent extends Component {
}
