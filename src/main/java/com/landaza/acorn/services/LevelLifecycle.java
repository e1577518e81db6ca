/*
 * Base for per-level rules: subclasses answer playability and unlock questions, and call the
 * protected notify methods to broadcast level loads and resets to each registered LevelListener in
 * the order it was added.
 */
package com.landaza.acorn.services;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;

public abstract class LevelLifecycle {
    private Array<LevelListener> listeners = new Array<LevelListener>();

    public void addListener(LevelListener listener) {
        listeners.add(listener);
    }

    public void removeListener(LevelListener listener) {
        // Passing true compares entries with == rather than equals, and only the first matching
        // entry is removed.
        listeners.removeValue(listener, true);
    }

    protected void notifyLevelLoad(Level level) {
        // size is read again on each pass, so a listener added during notification is also called
        // in this same pass.
        for (int i = 0; i < listeners.size; i++) {
            LevelListener listener = listeners.get(i);
            listener.onLevelLoad(level);
        }
    }

    protected void notifyReset() {
        for (int i = 0; i < listeners.size; i++) {
            LevelListener listener = listeners.get(i);
            listener.onReset();
        }
    }

    public abstract void reset();

    public abstract boolean isUnlocked();

    public abstract void enter(Level level);

    public abstract boolean canPlay(Level level);
}
