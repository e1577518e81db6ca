package com.landaza.acorn.scene.play.npc3;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Marks an entity whose position triggers the move action of MoveRequest entities on the same position.
 */
@PooledWeaver
public class NpcMarker extends Component {

}
