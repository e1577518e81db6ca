/*
 * Trap facing and role: direction picks the ray axis, and shooter marks entities that fire.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class RenderComponent extends Component {
    public Directions direction;
    public boolean shooter;
}
