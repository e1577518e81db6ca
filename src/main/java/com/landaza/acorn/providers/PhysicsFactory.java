package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.sound.SoundManager;

public class PhysicsFactory {
    /**
     * Returns a new SoundManager built from batch and eventBus.
     */
    static SoundManager createPhysicsWorld(Preferences batch, AssetManager eventBus) {
        return new SoundManager(batch, eventBus);
    }
}
