/*
 * Per-plate state: the group name it moves, whether it is pressed, its facing, and its platform
 * entity id, starting at -1.
 */
package com.landaza.acorn.scene.play.platform;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class AnimationComponent extends Component {
    public String animationName;
    public boolean active;
    public Directions direction;
    public int platformId = -1;
}
