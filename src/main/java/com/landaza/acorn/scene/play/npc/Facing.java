/*
 * Holds the direction an NPC wake-up action should use for its frames.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class Facing extends Component {
    public Directions facing;
}
