/*
 * Pooled ability state: which ability an entity holds and whether it was collected; reset() clears
 * both on reuse.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.PooledComponent;
import com.landaza.acorn.scene.play.config.Ability;

public class AbilityComponent extends PooledComponent {
    public Ability ability;
    public boolean used;

    @Override
    protected void reset() {
        ability = null;
        used = false;
    }
}
