/*
 * Tag component; a bullet stopping on an entity with it makes that entity the trap's target.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class BulletKilledComponent extends Component {
}
