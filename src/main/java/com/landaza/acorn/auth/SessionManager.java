package com.landaza.acorn.auth;

import com.badlogic.gdx.utils.Disposable;

/**
 * Obtains a server session and reports whether one is active.
 */
public interface SessionManager extends Disposable {
    public void ensureLoggedIn();

    public boolean isLoggedIn();

    /** Same as isLoggedIn: the loading scene waits for the session under this name. */
    public default boolean isReady() {
        return isLoggedIn();
    }
}
