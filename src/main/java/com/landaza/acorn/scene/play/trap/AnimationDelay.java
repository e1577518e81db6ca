/*
 * Countdown component: target is the shooter entity, and delay is the remaining ticks
 * TrapAnimationSystem counts down.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class AnimationDelay extends Component {
    public int target;
    public int delay;
}
