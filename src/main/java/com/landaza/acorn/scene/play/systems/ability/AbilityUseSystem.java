/*
 * A click arrives as ABILITY_BUTTON_USE through onEvent and is kept in selected. The next
 * processSystem call hands it to the four ability systems and then to the validator, in that
 * order, and clears it. The listener is added in initialize() and removed in dispose(), so it
 * lives as long as the system.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.BaseSystem;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.bomb.BombMorphSystem;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.morph2.MorphSystem;
import com.landaza.acorn.scene.play.recording.CommandRecorder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.tutorial.TutorialSolutionSystem;

/**
 * Passes the ability of a clicked ability button on to the ability systems,
 * as long as the validator accepts that ability.
 */
public class AbilityUseSystem extends BaseSystem implements EventListener<GameEvent>, FixedUpdateSystem {
    /**
     * Holds at most one pending ability; a second accepted click before the next step replaces the
     * first.
     */
    private Ability selected;

    private PlatformAbilitySystem bombAbility;
    private MorphSystem blockAbility;
    private BombMorphSystem platformAbility;
    private CommandRecorder pickupAbility;
    private TutorialSolutionSystem validator;

    //dirty guard
    private boolean firstRun = true;

    @Override
    protected void processSystem() {
        // The first step discards any selection, so a click received before the world's first
        // processing step is dropped.
        if (firstRun) {
            firstRun = false;
            selected = null;
            return;
        }
        // Re-checked at processing time; if the validator no longer expects the ability, selected
        // is kept and retried every step until the validator accepts it or a new click replaces
        // it.
        if((selected != null && this.validator.expectsAbility(selected))) {
            bombAbility.requestAbility(selected);
            blockAbility.triggerBlock(selected);
            platformAbility.onAbilityUsed(selected);
            pickupAbility.recordAbility(selected);
            this.validator.recordAbility(selected);
            selected = null;
        }
    }

    @Override
    public void onEvent(GameEvent event, Object data) {
        if(event == GameEvent.ABILITY_BUTTON_USE && data instanceof Ability) {
            Ability ability = (Ability) data;

            if(this.validator.expectsAbility(ability)) {
                selected = ability;
            }
        }
    }

    @Override
    protected void initialize() {
        ComponentHolder.component.eventDispatcher().addListener(this, GameEvent.ABILITY_BUTTON_USE);
    }

    @Override
    protected void dispose() {
        ComponentHolder.component.eventDispatcher().removeListener(this, GameEvent.ABILITY_BUTTON_USE);
    }
}
