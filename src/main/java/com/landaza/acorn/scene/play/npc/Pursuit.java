/*
 * Route state of one NPC. from is the next cell to step into, to is the cell after it, and
 * targetId is the entity whose position refreshes to.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class Pursuit extends Component {

    public boolean active;

    public int targetId;

    public boolean done;

    public Directions direction;

    public Vector2Int from = new Vector2Int();

    public Vector2Int to = new Vector2Int();
}
