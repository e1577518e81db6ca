/*
 * Opens the libGDX Preferences store named acorn.prod.pref; Gdx.app must already exist.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class PreferencesModule {

    static Preferences providePreferences() {
        return Gdx.app.getPreferences("acorn.prod.pref");
    }

}
