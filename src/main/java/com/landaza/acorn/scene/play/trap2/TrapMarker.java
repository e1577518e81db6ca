package com.landaza.acorn.scene.play.trap2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Marks entities that trigger a trap on intersect.
 */

@PooledWeaver
public class TrapMarker extends Component {
}
