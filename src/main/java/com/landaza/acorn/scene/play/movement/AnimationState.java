/*
 * Empty pooled component with no fields, so it can only tag an entity.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class AnimationState extends Component {

}
