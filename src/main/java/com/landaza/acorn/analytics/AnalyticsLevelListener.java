/*
 * Turns four level events from the game event bus into Firebase Analytics events, each carrying
 * the level's id under level_id. Construction injects the bus and the analytics object from the
 * shared component, then subscribes to restart, restart-with-solution, finish and death events,
 * and onEvent maps each of them to its own event name.
 */
package com.landaza.acorn.analytics;

import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.providers.ComponentHolder;

import de.talvevex.gdxfirebase.core.analytics.Bundle;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

public class AnalyticsLevelListener implements EventListener<GameEvent> {
    public EventDispatcher<GameEvent> eventBus;

    public FirebaseAnalytics analytics;

    public AnalyticsLevelListener() {
        // Injection must come first, because eventBus stays null until inject sets it and the
        // addListener calls below use it.
        ComponentHolder.component.inject(this);
        eventBus.addListener(this, GameEvent.RESTART_LEVEL);
        eventBus.addListener(this, GameEvent.PLAYER_FINISHED_LEVEL);
        eventBus.addListener(this, GameEvent.PLAYER_DIED_IN_LEVEL);
        eventBus.addListener(this, GameEvent.RESTART_LEVEL_WITH_SOLUTION);
    }

    @Override
    public void onEvent(GameEvent eventType, Object data) {

        // Each branch also checks that data is a Level, so an event published with other or null
        // data is not logged. For example, RESTART_LEVEL with a Level whose id is "3" logs
        // level_restart with level_id "3".
        if (eventType == GameEvent.RESTART_LEVEL && data instanceof Level) {
            Level level = (Level) data;
            Bundle bundle = new Bundle();
            bundle.putString("level_id", level.getId());

            analytics.logEvent("level_restart", bundle);
        }
        if (eventType == GameEvent.RESTART_LEVEL_WITH_SOLUTION && data instanceof Level) {
            Level level = (Level) data;
            Bundle bundle = new Bundle();
            bundle.putString("level_id", level.getId());

            analytics.logEvent("level_restart_with_solution", bundle);
        }
        if (eventType == GameEvent.PLAYER_FINISHED_LEVEL && data instanceof Level) {
            Level level = (Level) data;
            Bundle bundle = new Bundle();
            bundle.putString("level_id", level.getId());
            analytics.logEvent("game_finish_level", bundle);
        }

        if (eventType == GameEvent.PLAYER_DIED_IN_LEVEL && data instanceof Level) {
            Level level = (Level) data;
            Bundle bundle = new Bundle();
            bundle.putString("level_id", level.getId());
            analytics.logEvent("game_player_died", bundle);
        }
    }
}
