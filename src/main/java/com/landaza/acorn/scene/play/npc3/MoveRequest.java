package com.landaza.acorn.scene.play.npc3;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Marker for indicating that entities are candidates for colliding.
 */
@PooledWeaver
public class MoveRequest extends Component {

}
