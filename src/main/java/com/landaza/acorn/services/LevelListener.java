/*
 * Callbacks that LevelLifecycle.notifyReset and notifyLevelLoad invoke on each registered
 * listener.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.container.level.Level;

public interface LevelListener {

    void onReset();

    void onLevelLoad(Level level);

}
