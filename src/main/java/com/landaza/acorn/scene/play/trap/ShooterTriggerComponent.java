/*
 * Tag component; a shooter ray reaching an entity with it fires the shooter.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ShooterTriggerComponent extends Component {
}
