/*
 * Sends the initial ability-button state once. The first pass fires ABILITY_BUTTON_RESET, then
 * ABILITY_BUTTON_ENABLE with each AbilityComponent's ability, and end() sets ended so every later
 * pass fires nothing.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class AbilityButtonSystem extends IteratingSystem implements FixedUpdateSystem {
    ComponentMapper<AbilityComponent> abilityMapper;
    private boolean ended;

    public AbilityButtonSystem() {
        super(Aspect.all(AbilityComponent.class));
    }

    @Override
    protected void begin() {
        if(!this.ended)
            ComponentHolder.component.eventDispatcher().fire(GameEvent.ABILITY_BUTTON_RESET);
    }

    @Override
    protected void process(int entityId) {
        if(!this.ended) {
            AbilityComponent c = abilityMapper.get(entityId);
            ComponentHolder.component.eventDispatcher().fireWith(GameEvent.ABILITY_BUTTON_ENABLE, c.ability);
        }
    }

    @Override
    protected void end() {
        // Set even when the first pass had no AbilityComponent entities, so abilities created
        // later are never announced here.
        this.ended = true;
    }
}
