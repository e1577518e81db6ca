/*
 * Makes a new EventDispatcher of GameEvent on each call; nothing here caches or shares it.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;

public class CollectionModule {

    static EventDispatcher<GameEvent> provideEventDispatcher() {
        return new EventDispatcher<>();
    }
}
