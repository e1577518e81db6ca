package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.sound.SoundManager;

public class PhysicsFactory {
    /**
     * Returns a new SoundManager built from preferences and assetManager.
     */
    static SoundManager createSoundManager(Preferences preferences, AssetManager assetManager) {
        return new SoundManager(preferences, assetManager);
    }
}
