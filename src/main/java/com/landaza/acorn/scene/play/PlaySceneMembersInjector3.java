/*
 * Performs member injection for PlayScene3. It is constructed with one javax.inject Provider per
 * injectable field, and injectMembers pulls a value from each provider and writes it into the
 * matching public field of the given scene. create() is a static factory that forwards its
 * arguments unchanged, in the same order, to the constructor. Several providers share a type (two
 * Viewport, two TextureAtlas, two InputMultiplexer), so only argument position tells them apart,
 * and a swapped pair would still compile.
 */
package com.landaza.acorn.scene.play;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.events.EventDispatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds nothing but its providers, so one instance can inject any number of scenes.
 */
public final class PlaySceneMembersInjector3 implements MembersInjector<PlayScene3> {
    private final Provider<SpriteBatch> batchProvider;

    private final Provider<TextureAtlas> shapesProvider;

    private final Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;

    private final Provider<Viewport> viewportProvider;

    private final Provider<Viewport> hudViewportProvider;

    private final Provider<AccountHolder> uiControllerProvider;

    private final Provider<PrefabList> prefabsProvider;

    private final Provider<EventDispatcher<GameEvent>> eventBusProvider;

    private final Provider<InputMultiplexer> hudInputProvider;

    private final Provider<InputMultiplexer> sceneInputProvider;

    private final Provider<TextureAtlas> debugRendererProvider;

    /**
     * The null checks are Java assert statements, which run only when the JVM has assertions
     * enabled; otherwise a null provider is stored and fails later, in injectMembers.
     */
    public PlaySceneMembersInjector3(
            Provider<SpriteBatch> batchProvider,
            Provider<TextureAtlas> shapesProvider,
            Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
            Provider<Viewport> viewportProvider,
            Provider<Viewport> hudViewportProvider,
            Provider<AccountHolder> uiControllerProvider,
            Provider<PrefabList> prefabsProvider,
            Provider<EventDispatcher<GameEvent>> eventBusProvider,
            Provider<InputMultiplexer> hudInputProvider,
            Provider<InputMultiplexer> sceneInputProvider,
            Provider<TextureAtlas> debugRendererProvider) {
        assert batchProvider != null;
        this.batchProvider = batchProvider;
        assert shapesProvider != null;
        this.shapesProvider = shapesProvider;
        assert cameraProvider != null;
        this.cameraProvider = cameraProvider;
        assert viewportProvider != null;
        this.viewportProvider = viewportProvider;
        assert hudViewportProvider != null;
        this.hudViewportProvider = hudViewportProvider;
        assert uiControllerProvider != null;
        this.uiControllerProvider = uiControllerProvider;
        assert prefabsProvider != null;
        this.prefabsProvider = prefabsProvider;
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert hudInputProvider != null;
        this.hudInputProvider = hudInputProvider;
        assert sceneInputProvider != null;
        this.sceneInputProvider = sceneInputProvider;
        assert debugRendererProvider != null;
        this.debugRendererProvider = debugRendererProvider;
    }

    /**
     * Parameter order matches the constructor's; because pairs of parameters share a type,
     * reordering either list rewires fields without any compile error.
     */
    public static MembersInjector<PlayScene3> create(
            Provider<SpriteBatch> batchProvider,
            Provider<TextureAtlas> shapesProvider,
            Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
            Provider<Viewport> viewportProvider,
            Provider<Viewport> hudViewportProvider,
            Provider<AccountHolder> uiControllerProvider,
            Provider<PrefabList> prefabsProvider,
            Provider<EventDispatcher<GameEvent>> eventBusProvider,
            Provider<InputMultiplexer> hudInputProvider,
            Provider<InputMultiplexer> sceneInputProvider,
            Provider<TextureAtlas> debugRendererProvider) {
        return new PlaySceneMembersInjector3(
                batchProvider,
                shapesProvider,
                cameraProvider,
                viewportProvider,
                hudViewportProvider,
                uiControllerProvider,
                prefabsProvider,
                eventBusProvider,
                hudInputProvider,
                sceneInputProvider,
                debugRendererProvider);
    }

    /**
     * Calls get() on every provider on each injection; whether two scenes receive the same objects
     * depends on how each provider is scoped.
     */
    @Override
    public void injectMembers(PlayScene3 instance) {
        // Checked explicitly, unlike the assert-only checks in the constructor, so this check
        // applies even with assertions disabled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.batch = batchProvider.get();
        instance.shapes = shapesProvider.get();
        instance.camera = cameraProvider.get();
        instance.viewport = viewportProvider.get();
        // viewportProvider and hudViewportProvider have the same type; PlayScene3 builds its Stage
        // and AbilityBar from hudViewport, so mixing them up moves the HUD onto the world
        // viewport.
        instance.hudViewport = hudViewportProvider.get();
        instance.uiController = uiControllerProvider.get();
        instance.prefabs = prefabsProvider.get();
        instance.eventBus = eventBusProvider.get();
        instance.hudInput = hudInputProvider.get();
        instance.sceneInput = sceneInputProvider.get();
        // Like shapesProvider, this is a TextureAtlas provider; PlayScene3 looks up its dust
        // regions in this one.
        instance.debugRenderer = debugRendererProvider.get();
    }
}
