/*
 * Wraps the given Preferences in a new MusicPlayer on each call, passing the preferences straight
 * through.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.handler.MusicPlayer;

public class StorageModule {

    static MusicPlayer provideMusicPlayer(final Preferences _preferences) {
        return new MusicPlayer(_preferences);
    }

}
