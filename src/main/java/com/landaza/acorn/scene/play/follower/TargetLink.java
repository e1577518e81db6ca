/*
 * Pooled component storing the id of the follower that a link entity belongs to.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class TargetLink extends Component {

    public int targetId;

}
