/*
 * Empty pooled component that only tags an entity and holds no data.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class FollowerMarker extends Component {
}
