/*
 * Countdown in passes and attack direction for a trap action queued by TrapTriggerSystem.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class TrapState extends Component {

    public int ticks;
    public Directions facing;
}
