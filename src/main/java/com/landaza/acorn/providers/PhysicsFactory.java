package com.landaza.acorn.providers;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.m;
import com.landaza.acorn.sound.SoundManager;

public class PhysicsFactory {
    /**
     * Returns a new SoundManager built from batch and eventBus.
     */
    static SoundManager createPhysicsWorld(m batch, e eventBus) {
        return new SoundManager(batch, eventBus);
    }
}
