/*
 * Pooled component with no fields, carried only as a tag for aspect matching.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class BlockerMarker extends Component {
}
