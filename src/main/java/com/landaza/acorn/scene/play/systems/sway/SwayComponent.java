/*
 * Per-entity sway settings: amplitude on each axis, a period in milliseconds and the current phase
 * in radians.
 */
package com.landaza.acorn.scene.play.systems.sway;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class SwayComponent extends Component{
    public float amplitudeX;
    public float amplitudeY;

    public long period;
    public float phase;
}
