package com.landaza.acorn.services;

import com.badlogic.gdx.utils.Array;

public abstract class ProgressTracker {
    private Array<ProgressListener> listeners = new Array<ProgressListener>();

    public void addListener(ProgressListener listener) {
        listeners.add(listener);
    }

    /**
     * Calls listeners in registration order with whatever total the subclass passes.
     */
    protected void notifyProgress(int unlocked) {
        for (int i = 0; i < listeners.size; i++) {
            ProgressListener listener = listeners.get(i);
            listener.onProgress(unlocked);
        }
    }

    /**
     * In ServerProgressTracker amount is added, not assigned; -1 deducts one.
     */
    public abstract void setProgress(int amount);

    public abstract void fetchProgress();

    /**
     * Tokens one bought pathfinder pack holds: the count the buy offer of the pathfinder popup shows.
     */
    public static final int PURCHASED_TOKENS = 7;

    /**
     * Credits a bought pathfinder pack.
     */
    public void addPurchasedTokens() {
        setProgress(PURCHASED_TOKENS);
    }
}
