/*
 * Empty pooled tag; DirectionFlipSystem treats entities carrying it as blockers.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class MovingPlatformTag extends Component {}
