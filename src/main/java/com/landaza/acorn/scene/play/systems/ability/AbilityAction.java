/*
 * Links an action entity to its ability, its collecting entity (owner) and the object id that
 * PickupSystem spawns.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.scene.play.config.Ability;

@PooledWeaver
public class AbilityAction extends Component {
    public Ability ability;
    public int owner;
    public int objectId;
}
