/*
 * Empty pooled marker component with no fields.
 */
package com.landaza.acorn.scene.play.morph2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class MorphComponent extends Component {
}
