/*
 * Pooled component storing a direction whose key selects the per-direction animation frames.
 */
package com.landaza.acorn.scene.play.facing;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class Facing extends Component {

    public Directions direction;
}
