/*
 * Empty pooled tag that, together with an ActionComponent, marks a follower move request.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class MoveMarker extends Component {}
