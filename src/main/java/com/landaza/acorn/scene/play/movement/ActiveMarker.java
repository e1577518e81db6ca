/*
 * Empty pooled tag component; ActiveFlagSystem toggles visibility of entities carrying it.
 */
package com.landaza.acorn.scene.play.movement;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ActiveMarker extends Component {

}
