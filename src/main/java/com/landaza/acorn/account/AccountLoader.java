package com.landaza.acorn.account;

import com.badlogic.gdx.utils.Disposable;

/**
 * load starts fetching account data, and isLoaded reports whether it has arrived.
 */
public interface AccountLoader extends Disposable {

    void load();

    boolean isLoaded();

}
