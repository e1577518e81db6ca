/*
 * Stores the latest Level passed to setLevel and at once pushes it to each LevelLoadListener added
 * so far, in the order they were added.
 */
package com.landaza.acorn.services;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;

public class LevelLoadDispatcher {
    private Level level;

    // cache the new level and broadcast it
    public void setLevel(Level level) {
        this.level = level;
        for (int i = 0; i < listeners.size; i++) {
            LevelLoadListener listener = listeners.get(i);
            listener.onLevelLoad(level);
        }
    }

    public interface LevelLoadListener {
        void onLevelLoad(Level level);
    }
    private Array<LevelLoadListener> listeners = new Array<LevelLoadListener>();

    /**
     * A listener added after a setLevel call does not receive that level; it only hears later
     * setLevel calls.
     */
    public void addListener(LevelLoadListener listener) {
        listeners.add(listener);
    }

}
