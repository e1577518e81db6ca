/*
 * Stores two providers and, on each injectMembers call, copies one value from each into a
 * LevelManager; create is a plain factory around the constructor.
 */
package com.landaza.acorn.scene.play.levels;

import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills LevelManager's public levelLoadDispatcher and eventDispatcher fields. Code using those fields must run after
 * injectMembers.
 */
public final class LevelManagerInjector implements MembersInjector<LevelManager> {
    private final Provider<LevelLoadDispatcher> assetsProvider;
    private final Provider<EventDispatcher<GameEvent>> listenersProvider;

    public LevelManagerInjector(
            Provider<LevelLoadDispatcher> assetsProvider,
            Provider<EventDispatcher<GameEvent>> listenersProvider) {
        // Only enforced with assertions enabled, so a null provider otherwise surfaces as an
        // exception at injection time.
        assert assetsProvider != null;
        this.assetsProvider = assetsProvider;
        assert listenersProvider != null;
        this.listenersProvider = listenersProvider;
    }

    public static MembersInjector<LevelManager> create(
            Provider<LevelLoadDispatcher> assetsProvider,
            Provider<EventDispatcher<GameEvent>> listenersProvider) {
        return new LevelManagerInjector(assetsProvider, listenersProvider);
    }

    @Override
    public void injectMembers(LevelManager instance) {
        // Throws before either provider is queried, so a null target leaves both providers
        // untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // One get() per field on each call, levelLoadDispatcher first.
        instance.levelLoadDispatcher = assetsProvider.get();
        instance.eventDispatcher = listenersProvider.get();
    }
}
