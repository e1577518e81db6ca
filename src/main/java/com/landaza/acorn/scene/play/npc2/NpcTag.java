/*
 * Data-free pooled marker; NpcMoveSystem treats a cell holding a tagged entity as occupied.
 */
package com.landaza.acorn.scene.play.npc2;

import com.artemis.PooledComponent;

public class NpcTag extends PooledComponent {

    @Override
    protected void reset() {

    }
}
