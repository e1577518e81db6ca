/*
 * Holds an entity's facing, "up" or "down", and the name used to look up its animations.
 */
package com.landaza.acorn.scene.play.flip;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class DirectionComponent extends Component {
    public String direction;
    public String directionName;
}
