/*
 * Empty pooled component; an entity is tagged simply by having it.
 */
package com.landaza.acorn.scene.play.marker;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class MarkerComponent extends Component {

}
