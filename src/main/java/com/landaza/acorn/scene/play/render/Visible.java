/*
 * Marker component with no data, pooled through the weaver annotation.
 */
package com.landaza.acorn.scene.play.render;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Visible extends Component {

}
