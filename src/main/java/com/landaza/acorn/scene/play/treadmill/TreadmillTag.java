/*
 * Marker component for entities that a belt carries when they stand on its cell.
 */
package com.landaza.acorn.scene.play.treadmill;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class TreadmillTag extends Component {}
