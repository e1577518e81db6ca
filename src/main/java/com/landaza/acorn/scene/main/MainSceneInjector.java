/*
 * Injects a RegressionTestScene by pulling one value from each of twelve stored providers and
 * assigning it to a public field. create(...) only forwards its arguments to the constructor in
 * the same order, and the constructor stores each provider, asserting non-null only when
 * assertions are enabled. Two Viewport, two InputMultiplexer and two TextureAtlas providers share
 * types, so their position in the argument lists is the only thing that keeps them apart.
 */
package com.landaza.acorn.scene.main;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.events.EventDispatcher;

/**
 * Copies twelve provider results into RegressionTestScene's public fields. The pairing in injectMembers(...),
 * not the provider names, decides which field gets which value. For example, assetLoaderProvider
 * fills renderer and backgroundAtlasProvider fills stage.
 */
public final class MainSceneInjector implements dagger.MembersInjector<RegressionTestScene> {
  private final javax.inject.Provider<SpriteBatch> batchProvider;
  private final javax.inject.Provider<TextureAtlas> atlasProvider;
  private final javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;
  private final javax.inject.Provider<Viewport> viewportProvider;
  /**
   * Same type as viewportProvider; swapping the two arguments still compiles but fills viewport
   * and uiViewport with each other's object.
   */
  private final javax.inject.Provider<Viewport> uiViewportProvider;
  /**
   * RegressionTestScene.renderer must be assignable from AccountHolder for the assignment in
   * injectMembers(...) to compile.
   */
  private final javax.inject.Provider<AccountHolder> assetLoaderProvider;
  private final javax.inject.Provider<PrefabList> prefabListProvider;
  private final javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.inject.Provider<InputMultiplexer> inputProvider;
  /**
   * Second InputMultiplexer provider; it feeds inputMultiplexer while inputProvider feeds
   * inputProcessor, so argument order matters.
   */
  private final javax.inject.Provider<InputMultiplexer> secondaryInputProvider;
  /**
   * Its TextureAtlas goes into stage while atlasProvider's goes into backgroundRegion, so both
   * fields must accept a TextureAtlas.
   */
  private final javax.inject.Provider<TextureAtlas> backgroundAtlasProvider;
  private final javax.inject.Provider<LevelCatalog> settingsProvider;

  public MainSceneInjector(
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<Viewport> uiViewportProvider,
      javax.inject.Provider<AccountHolder> assetLoaderProvider,
      javax.inject.Provider<PrefabList> prefabListProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<InputMultiplexer> inputProvider,
      javax.inject.Provider<InputMultiplexer> secondaryInputProvider,
      javax.inject.Provider<TextureAtlas> backgroundAtlasProvider,
      javax.inject.Provider<LevelCatalog> settingsProvider) {
    // These checks only run when the JVM has assertions enabled. Without them a null provider is
    // stored here and only fails when injectMembers(...) calls it.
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

  public static dagger.MembersInjector<RegressionTestScene> create(
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<Viewport> uiViewportProvider,
      javax.inject.Provider<AccountHolder> assetLoaderProvider,
      javax.inject.Provider<PrefabList> prefabListProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<InputMultiplexer> inputProvider,
      javax.inject.Provider<InputMultiplexer> secondaryInputProvider,
      javax.inject.Provider<TextureAtlas> backgroundAtlasProvider,
      javax.inject.Provider<LevelCatalog> settingsProvider) {
    // Arguments pass through in declaration order; reordering same-typed ones would swap their
    // target fields without any compile error.
    return new MainSceneInjector(
        batchProvider, atlasProvider, cameraProvider,
        viewportProvider, uiViewportProvider, assetLoaderProvider, prefabListProvider,
        eventBusProvider, inputProvider, secondaryInputProvider, backgroundAtlasProvider,
        settingsProvider);
  }

  @Override
  public void injectMembers(RegressionTestScene sceneInstance) {
    // Checked before any provider runs, so a null scene leaves every provider uncalled.
    if (sceneInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each get() is called once per injection, top to bottom; a provider that throws stops the
    // sequence and leaves later fields at their previous values.
    sceneInstance.spriteBatch = batchProvider.get();
    sceneInstance.backgroundRegion = atlasProvider.get();
    sceneInstance.camera = cameraProvider.get();
    sceneInstance.viewport = viewportProvider.get();
    sceneInstance.uiViewport = uiViewportProvider.get();
    sceneInstance.renderer = assetLoaderProvider.get();
    sceneInstance.prefabList = prefabListProvider.get();
    sceneInstance.eventBus = eventBusProvider.get();
    sceneInstance.inputProcessor = inputProvider.get();
    sceneInstance.inputMultiplexer = secondaryInputProvider.get();
    sceneInstance.stage = backgroundAtlasProvider.get();
    sceneInstance.levelRegistry = settingsProvider.get();
  }
}
