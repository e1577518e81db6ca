/*
 * Empty pooled component with no fields, usable only as a tag.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class MarkerTag extends Component {}
