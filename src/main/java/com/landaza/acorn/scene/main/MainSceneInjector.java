package com.landaza.acorn.scene.main;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.i;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.events.EventDispatcher;

/**
 * Copies twelve provider results into RegressionTestScene's public fields. The pairing in a(...),
 * not the provider names, decides which field gets which value. For example, assetLoaderProvider
 * fills renderer and backgroundAtlasProvider fills stage.
 */
public final class MainSceneInjector implements a.a_2<RegressionTestScene> {
  private final javax.a.a_2<m> batchProvider;
  private final javax.a.a_2<n> atlasProvider;
  private final javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider;
  private final javax.a.a_2<Viewport> viewportProvider;
  private final javax.a.a_2<Viewport> uiViewportProvider;
  private final javax.a.a_2<AccountHolder> assetLoaderProvider;
  private final javax.a.a_2<PrefabList> prefabListProvider;
  private final javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.a.a_2<i> inputProvider;
  private final javax.a.a_2<i> secondaryInputProvider;
  private final javax.a.a_2<n> backgroundAtlasProvider;
  private final javax.a.a_2<LevelCatalog> settingsProvider;

  public MainSceneInjector(
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider,
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<Viewport> uiViewportProvider,
      javax.a.a_2<AccountHolder> assetLoaderProvider,
      javax.a.a_2<PrefabList> prefabListProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<i> inputProvider,
      javax.a.a_2<i> secondaryInputProvider,
      javax.a.a_2<n> backgroundAtlasProvider,
      javax.a.a_2<LevelCatalog> settingsProvider) {
    // These checks only run when the JVM has assertions enabled. Without them a null provider is
    // stored here and only fails when a(...) calls it.
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert uiViewportProvider != null;
    this.uiViewportProvider = uiViewportProvider;
    assert assetLoaderProvider != null;
    this.assetLoaderProvider = assetLoaderProvider;
    assert prefabListProvider != null;
    this.prefabListProvider = prefabListProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
    assert secondaryInputProvider != null;
    this.secondaryInputProvider = secondaryInputProvider;
    assert backgroundAtlasProvider != null;
    this.backgroundAtlasProvider = backgroundAtlasProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Returns a new injector on every call. Arguments must keep this exact order: two Viewport, two
   * i and two n providers share a type, so a swap still compiles and silently fills the wrong
   * field.
   */
  public static a.a_2<RegressionTestScene> create(
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider,
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<Viewport> uiViewportProvider,
      javax.a.a_2<AccountHolder> assetLoaderProvider,
      javax.a.a_2<PrefabList> prefabListProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<i> inputProvider,
      javax.a.a_2<i> secondaryInputProvider,
      javax.a.a_2<n> backgroundAtlasProvider,
      javax.a.a_2<LevelCatalog> settingsProvider) {
    return new MainSceneInjector(
        batchProvider, atlasProvider, cameraProvider,
        viewportProvider, uiViewportProvider, assetLoaderProvider, prefabListProvider,
        eventBusProvider, inputProvider, secondaryInputProvider, backgroundAtlasProvider,
        settingsProvider);
  }

  @Override
  public void a(RegressionTestScene sceneInstance) {
    // Rejects a null target before any provider is queried, so no provider result is fetched for
    // nothing.
    if (sceneInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per call, in field order. Injecting the same scene again
    // overwrites every field with that provider's next result.
    sceneInstance.spriteBatch = batchProvider.c();
    sceneInstance.backgroundRegion = atlasProvider.c();
    sceneInstance.camera = cameraProvider.c();
    sceneInstance.viewport = viewportProvider.c();
    sceneInstance.uiViewport = uiViewportProvider.c();
    sceneInstance.renderer = assetLoaderProvider.c();
    sceneInstance.prefabList = prefabListProvider.c();
    sceneInstance.eventBus = eventBusProvider.c();
    sceneInstance.inputProcessor = inputProvider.c();
    sceneInstance.inputMultiplexer = secondaryInputProvider.c();
    sceneInstance.stage = backgroundAtlasProvider.c();
    sceneInstance.levelRegistry = settingsProvider.c();
  }
}
