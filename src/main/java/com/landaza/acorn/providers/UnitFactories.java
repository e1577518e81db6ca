package com.landaza.acorn.providers;

import com.badlogic.gdx.InputMultiplexer;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.handler.IdleTimeout;
import com.landaza.acorn.handler.InputDispatcher;

public class UnitFactories {
    
    /**
     * Builds a new IdleTimeout from the event bus and dialogs. createInputDispatcher wraps
     * inputManager in a new InputDispatcher.
     */
    static IdleTimeout createIdleTimeout(EventDispatcher<GameEvent> eventBus, GameDialogs dialogs) {
        return new IdleTimeout(eventBus, dialogs);
    }

    static InputDispatcher createInputDispatcher(InputMultiplexer inputManager) {
        return new InputDispatcher(inputManager);
    }
}
