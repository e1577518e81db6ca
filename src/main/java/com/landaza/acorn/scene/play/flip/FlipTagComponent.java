/*
 * Empty marker that, together with ActionComponent, makes an entity a flip request.
 */
package com.landaza.acorn.scene.play.flip;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class FlipTagComponent extends Component {
}
