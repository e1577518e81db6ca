/*
 * Fills EditorScene's twelve public dependency fields from the providers it was built with. create
 * keeps the providers, and each injectMembers call asks every provider for a value once and
 * assigns it to the matching field. Because it stores providers rather than values, each injection
 * asks again; whether the same instance comes back depends on the provider.
 */
package com.landaza.acorn.scene.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.events.EventDispatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class EditorSceneMembersInjector implements MembersInjector<EditorScene> {
    /**
     * Supplies the SpriteBatch that ends up in the scene's batch field.
     */
    private final Provider<SpriteBatch> documentProvider;

    private final Provider<ShapeRenderer> rendererProvider;

    private final Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider;

    private final Provider<InputMultiplexer> inputProvider;

    private final Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;

    /**
     * Both camera providers have the same type and are told apart only by position, so
     * cameraProvider fills camera and hudCameraProvider fills hudCamera.
     */
    private final Provider<com.badlogic.gdx.graphics.Camera> hudCameraProvider;

    private final Provider<Viewport> worldViewportProvider;

    private final Provider<Viewport> uiViewportProvider;

    private final Provider<TextureAtlas> atlasProvider;

    private final Provider<PrefabList> prefabListProvider;

    private final Provider<AccountHolder> levelLoaderProvider;

    private final Provider<LevelCatalog> levelRepositoryProvider;

    /**
     * The argument order must match create and the assignments in injectMembers; the asserts
     * reject null providers only when assertions are enabled.
     */
    public EditorSceneMembersInjector(
        Provider<SpriteBatch> documentProvider, Provider<ShapeRenderer> rendererProvider, Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider, Provider<InputMultiplexer> inputProvider, Provider<com.badlogic.gdx.graphics.Camera> cameraProvider, Provider<com.badlogic.gdx.graphics.Camera> hudCameraProvider, Provider<Viewport> worldViewportProvider, Provider<Viewport> uiViewportProvider, Provider<TextureAtlas> atlasProvider, Provider<PrefabList> prefabListProvider, Provider<AccountHolder> levelLoaderProvider, Provider<LevelCatalog> levelRepositoryProvider) {  
        assert documentProvider != null;
        this.documentProvider = documentProvider;
        assert rendererProvider != null;
        this.rendererProvider = rendererProvider;
        assert sceneSwitcherProvider != null;
        this.sceneSwitcherProvider = sceneSwitcherProvider;
        assert inputProvider != null;
        this.inputProvider = inputProvider;
        assert cameraProvider != null;
        this.cameraProvider = cameraProvider;
        assert hudCameraProvider != null;
        this.hudCameraProvider = hudCameraProvider;
        assert worldViewportProvider != null;
        this.worldViewportProvider = worldViewportProvider;
        assert uiViewportProvider != null;
        this.uiViewportProvider = uiViewportProvider;
        assert atlasProvider != null;
        this.atlasProvider = atlasProvider;
        assert prefabListProvider != null;
        this.prefabListProvider = prefabListProvider;
        assert levelLoaderProvider != null;
        this.levelLoaderProvider = levelLoaderProvider;
        assert levelRepositoryProvider != null;
        this.levelRepositoryProvider = levelRepositoryProvider;
    }

    /**
     * Factory that passes its arguments to the constructor in the same order.
     */
    public static MembersInjector<EditorScene> create(
        Provider<SpriteBatch> documentProvider, Provider<ShapeRenderer> rendererProvider, Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider, Provider<InputMultiplexer> inputProvider, Provider<com.badlogic.gdx.graphics.Camera> cameraProvider, Provider<com.badlogic.gdx.graphics.Camera> hudCameraProvider, Provider<Viewport> worldViewportProvider, Provider<Viewport> uiViewportProvider, Provider<TextureAtlas> atlasProvider, Provider<PrefabList> prefabListProvider, Provider<AccountHolder> levelLoaderProvider, Provider<LevelCatalog> levelRepositoryProvider) { 
        return new EditorSceneMembersInjector(
            documentProvider, rendererProvider, sceneSwitcherProvider, inputProvider, cameraProvider, hudCameraProvider, worldViewportProvider, uiViewportProvider, atlasProvider, prefabListProvider, levelLoaderProvider, levelRepositoryProvider);
    }

    @Override
    public void injectMembers(EditorScene instance) {
        // A null target fails at once with a clear message instead of at the first field write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in declaration order, each from one get call; the scene's constructor
        // reads them as soon as injection returns.
        instance.batch = documentProvider.get();
        instance.renderer = rendererProvider.get();
        instance.sceneSwitcher = sceneSwitcherProvider.get();
        instance.input = inputProvider.get();
        instance.camera = cameraProvider.get();
        instance.hudCamera = hudCameraProvider.get();
        instance.worldViewport = worldViewportProvider.get();
        instance.uiViewport = uiViewportProvider.get();
        instance.atlas = atlasProvider.get();
        instance.prefabList = prefabListProvider.get();
        instance.levelLoader = levelLoaderProvider.get();
        instance.levelRepository = levelRepositoryProvider.get();
    }
}
