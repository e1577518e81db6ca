/*
 * Component giving an extra y offset, added to the animated exit height, for the entities that
 * follow it.
 */
package com.landaza.acorn.scene.play.exit;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class VerticalOffset extends Component {
  public float verticalOffset;
}
