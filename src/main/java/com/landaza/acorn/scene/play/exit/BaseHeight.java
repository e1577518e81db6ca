/*
 * Component holding the height at which the exit sprite's rise animation settles.
 */
package com.landaza.acorn.scene.play.exit;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class BaseHeight extends Component {
  public float baseHeight;
}
