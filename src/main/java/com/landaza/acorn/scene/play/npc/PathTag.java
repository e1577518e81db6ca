/*
 * Marks entities whose cells NpcMoveSystem accepts as targets when starting a pursuit.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class PathTag extends Component {
}
