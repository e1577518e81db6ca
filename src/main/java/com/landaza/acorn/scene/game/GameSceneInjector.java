/*
 * Fills the fields of a GameScene with objects taken from fourteen providers. The providers are
 * fixed at construction, either directly or through the static create method. Each injectMembers
 * call then fetches one value from every provider and assigns it to the matching scene field.
 * Because get() runs again on every call, whether two scenes share a camera, batch or atlas
 * depends on how each provider is scoped, not on this class.
 */
package com.landaza.acorn.scene.game;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.ads.AdManager;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.services.LevelLifecycle;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so the scene receives its dependencies through field
 * assignment rather than through its own constructor.
 */
public final class GameSceneInjector implements MembersInjector<GameScene> {
  /**
   * The camera, viewport and atlas providers come in same-typed pairs, so only their position in
   * the argument list tells them apart; reordering arguments at a call site still compiles but
   * swaps the objects.
   */
  private final Provider<Camera> cameraProvider;

  private final Provider<Camera> worldCameraProvider;

  private final Provider<Viewport> viewportProvider;

  private final Provider<Viewport> uiViewportProvider;

  private final Provider<SpriteBatch> batchProvider;

  private final Provider<ShapeRenderer> shapeRendererProvider;

  private final Provider<InputMultiplexer> inputProvider;

  /**
   * This provider fills GameScene.uiAtlas, while uiAtlasProvider fills effectsAtlas, as
   * injectMembers shows.
   */
  private final Provider<TextureAtlas> atlasProvider;

  private final Provider<TextureAtlas> uiAtlasProvider;

  private final Provider<LocalizedStrings> localizedStringsProvider;

  private final Provider<LevelCatalog> levelCatalogProvider;

  private final Provider<AdManager> adManagerProvider;

  private final Provider<AssetManager> assetsProvider;

  private final Provider<LevelLifecycle> levelLifecycleProvider;

  /**
   * The asserts only run when the JVM has assertions enabled; otherwise a null provider is stored
   * silently and fails later with a NullPointerException inside injectMembers.
   */
  public GameSceneInjector(
      Provider<Camera> cameraProvider,
      Provider<Camera> worldCameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<InputMultiplexer> inputProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<TextureAtlas> uiAtlasProvider,
      Provider<LocalizedStrings> localizedStringsProvider,
      Provider<LevelCatalog> levelCatalogProvider,
      Provider<AdManager> adManagerProvider,
      Provider<AssetManager> assetsProvider,
      Provider<LevelLifecycle> levelLifecycleProvider) {
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert worldCameraProvider != null;
    this.worldCameraProvider = worldCameraProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert uiViewportProvider != null;
    this.uiViewportProvider = uiViewportProvider;
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert shapeRendererProvider != null;
    this.shapeRendererProvider = shapeRendererProvider;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert uiAtlasProvider != null;
    this.uiAtlasProvider = uiAtlasProvider;
    assert localizedStringsProvider != null;
    this.localizedStringsProvider = localizedStringsProvider;
    assert levelCatalogProvider != null;
    this.levelCatalogProvider = levelCatalogProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
    assert levelLifecycleProvider != null;
    this.levelLifecycleProvider = levelLifecycleProvider;
  }

  /**
   * Static factory with the same argument order as the constructor, returning the value as the
   * MembersInjector interface.
   */
  public static MembersInjector<GameScene> create(
      Provider<Camera> cameraProvider,
      Provider<Camera> worldCameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<InputMultiplexer> inputProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<TextureAtlas> uiAtlasProvider,
      Provider<LocalizedStrings> localizedStringsProvider,
      Provider<LevelCatalog> levelCatalogProvider,
      Provider<AdManager> adManagerProvider,
      Provider<AssetManager> assetsProvider,
      Provider<LevelLifecycle> levelLifecycleProvider) {
    return new GameSceneInjector(
        cameraProvider,
        worldCameraProvider,
        viewportProvider,
        uiViewportProvider,
        batchProvider,
        shapeRendererProvider,
        inputProvider,
        atlasProvider,
        uiAtlasProvider,
        localizedStringsProvider,
        levelCatalogProvider,
        adManagerProvider,
        assetsProvider,
        levelLifecycleProvider);
  }

  @Override
  public void injectMembers(GameScene instance) {
    // Rejects a null scene up front with a descriptive message instead of failing on the first
    // field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // cameraProvider fills levelCamera and worldCameraProvider fills backgroundCamera; the
    // assignments go strictly by field, in declaration order.
    instance.levelCamera = cameraProvider.get();
    instance.backgroundCamera = worldCameraProvider.get();
    instance.viewport = viewportProvider.get();
    instance.uiViewport = uiViewportProvider.get();
    instance.batch = batchProvider.get();
    instance.shapeRenderer = shapeRendererProvider.get();
    instance.input = inputProvider.get();
    // The atlas pairing is crossed relative to the provider names: atlasProvider goes to uiAtlas
    // and uiAtlasProvider goes to effectsAtlas.
    instance.uiAtlas = atlasProvider.get();
    instance.effectsAtlas = uiAtlasProvider.get();
    instance.strings = localizedStringsProvider.get();
    instance.levelCatalog = levelCatalogProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.assets = assetsProvider.get();
    instance.levelLifecycle = levelLifecycleProvider.get();
  }
}
