/*
 * One entity with this component is created per granted ability and deleted on a -1 change.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Ability;

@PooledWeaver
public class AbilitySlot extends Component {

    public Ability ability;
}
