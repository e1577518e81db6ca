package com.landaza.acorn.account;

import com.badlogic.gdx.utils.Disposable;

/**
 * load starts fetching account data, and isLoaded reports whether it has arrived.
 */
public interface AccountLoader extends Disposable {

    void load();

    boolean isLoaded();

    /** Same as load: the loading scene calls it every frame, and load sends its request once. */
    default void update() {
        load();
    }

}
