/*
 * Holds fifteen providers and, on each injectMembers call, asks every one of them for a value and
 * writes it into the matching public field of a WorldSelectScreen. create only forwards its
 * arguments to the constructor. The WorldSelectScreen constructor calls injection and then uses
 * several of these fields at once, so each provider must return a usable object when injection
 * happens.
 */
package com.landaza.acorn.scene.worldselect;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.sound.SoundManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WorldSelectScreenMembersInjector implements MembersInjector<WorldSelectScreen> {
    private final Provider<AssetManager> assetsProvider;
    private final Provider<SpriteBatch> batchProvider;
    private final Provider<LocalizedStrings> stringsProvider;
    /**
     * Two providers share the Viewport type, so only their position in the constructor and create
     * argument lists tells viewport apart from hudViewport. Swapping them still compiles but mixes
     * up the stage and the touch space.
     */
    private final Provider<Viewport> viewportProvider;
    private final Provider<Camera> cameraProvider;
    private final Provider<Viewport> hudViewportProvider;
    private final Provider<InputMultiplexer> inputProvider;
    private final Provider<FinishedLevelsStore> progressProvider;
    private final Provider<LevelCatalog> levelsProvider;
    private final Provider<EventDispatcher<GameEvent>> eventBusProvider;
    private final Provider<SoundManager> soundProvider;
    /**
     * introProvider fills messageQueue, outroProvider fills gameDialogs and settingsProvider fills
     * levelLifecycle.
     */
    private final Provider<MessageQueue> introProvider;
    private final Provider<GameDialogs> outroProvider;
    private final Provider<LevelLifecycle> settingsProvider;
    private final Provider<TextureAtlas> atlasProvider;

    public WorldSelectScreenMembersInjector(
            Provider<AssetManager> assetsProvider,
            Provider<SpriteBatch> batchProvider,
            Provider<LocalizedStrings> stringsProvider,
            Provider<Viewport> viewportProvider,
            Provider<Camera> cameraProvider,
            Provider<Viewport> hudViewportProvider,
            Provider<InputMultiplexer> inputProvider,
            Provider<FinishedLevelsStore> progressProvider,
            Provider<LevelCatalog> levelsProvider,
            Provider<EventDispatcher<GameEvent>> eventBusProvider,
            Provider<SoundManager> soundProvider,
            Provider<MessageQueue> introProvider,
            Provider<GameDialogs> outroProvider,
            Provider<LevelLifecycle> settingsProvider,
            Provider<TextureAtlas> atlasProvider) {
        // These asserts are checked only when JVM assertions are enabled; otherwise a null
        // provider is kept and fails when its get is first called.
        assert assetsProvider != null;
        this.assetsProvider = assetsProvider;
        assert batchProvider != null;
        this.batchProvider = batchProvider;
        assert stringsProvider != null;
        this.stringsProvider = stringsProvider;
        assert viewportProvider != null;
        this.viewportProvider = viewportProvider;
        assert cameraProvider != null;
        this.cameraProvider = cameraProvider;
        assert hudViewportProvider != null;
        this.hudViewportProvider = hudViewportProvider;
        assert inputProvider != null;
        this.inputProvider = inputProvider;
        assert progressProvider != null;
        this.progressProvider = progressProvider;
        assert levelsProvider != null;
        this.levelsProvider = levelsProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert soundProvider != null;
        this.soundProvider = soundProvider;
        assert introProvider != null;
        this.introProvider = introProvider;
        assert outroProvider != null;
        this.outroProvider = outroProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert atlasProvider != null;
        this.atlasProvider = atlasProvider;
    }

    public static MembersInjector<WorldSelectScreen> create(
            Provider<AssetManager> assetsProvider,
            Provider<SpriteBatch> batchProvider,
            Provider<LocalizedStrings> stringsProvider,
            Provider<Viewport> viewportProvider,
            Provider<Camera> cameraProvider,
            Provider<Viewport> hudViewportProvider,
            Provider<InputMultiplexer> inputProvider,
            Provider<FinishedLevelsStore> progressProvider,
            Provider<LevelCatalog> levelsProvider,
            Provider<EventDispatcher<GameEvent>> eventBusProvider,
            Provider<SoundManager> soundProvider,
            Provider<MessageQueue> introProvider,
            Provider<GameDialogs> outroProvider,
            Provider<LevelLifecycle> settingsProvider,
            Provider<TextureAtlas> atlasProvider) {
        // Arguments go through in the same order as the constructor's; both Viewport providers
        // depend on that order.
        return new WorldSelectScreenMembersInjector(
                assetsProvider,
                batchProvider,
                stringsProvider,
                viewportProvider,
                cameraProvider,
                hudViewportProvider,
                inputProvider,
                progressProvider,
                levelsProvider,
                eventBusProvider,
                soundProvider,
                introProvider,
                outroProvider,
                settingsProvider,
                atlasProvider);
    }

    @Override
    public void injectMembers(WorldSelectScreen instance) {
        // Rejects null before any provider is called, so a bad call leaves no field half-filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so whether the screen receives shared or fresh objects
        // depends on each provider.
        instance.assets = assetsProvider.get();
        instance.batch = batchProvider.get();
        instance.strings = stringsProvider.get();
        instance.viewport = viewportProvider.get();
        instance.camera = cameraProvider.get();
        // hudViewport is the space used for the background, the progress bars and touch
        // hit-testing.
        instance.hudViewport = hudViewportProvider.get();
        instance.input = inputProvider.get();
        instance.progress = progressProvider.get();
        instance.levels = levelsProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.soundPlayer = soundProvider.get();
        instance.messageQueue = introProvider.get();
        instance.gameDialogs = outroProvider.get();
        instance.levelLifecycle = settingsProvider.get();
        instance.atlas = atlasProvider.get();
    }
}
