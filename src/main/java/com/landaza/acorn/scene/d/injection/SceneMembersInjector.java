/*
 * Fills the injectable fields of a LevelSelectScreen from ten Dagger providers. The providers are
 * captured once, through create or the constructor. Each injectMembers call pulls one value from
 * every provider and assigns it straight to a field of the screen, so those fields must be visible
 * from this package. Nothing is cached here; whether two injections share an instance depends on
 * the scope behind each provider.
 */
package com.landaza.acorn.scene.d.injection;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.levels.LevelCatalog;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SceneMembersInjector implements MembersInjector<LevelSelectScreen> {
  private final Provider<PrefabList> prefabListProvider;
  private final Provider<Viewport> viewportProvider;
  private final Provider<Camera> cameraProvider;
  /**
   * Feeds the screen's eventDispatcher field.
   */
  private final Provider<EventDispatcher<GameEvent>> cacheProvider;
  private final Provider<AccountHolder> accountHolderProvider;
  private final Provider<FinishedLevelsStore> finishedLevelsProvider;
  private final Provider<LevelCatalog> levelCatalogProvider;
  /**
   * Feeds the screen's levelLoadChecker field.
   */
  private final Provider<LevelLifecycle> levelProvider;
  private final Provider<SpriteBatch> spriteBatchProvider;
  /**
   * A second Viewport provider, kept apart from viewportProvider so the screen's uiViewport can be
   * bound separately from its main viewport.
   */
  private final Provider<Viewport> secondViewportProvider;

  public SceneMembersInjector(
      Provider<PrefabList> prefabListProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> cameraProvider,
      Provider<EventDispatcher<GameEvent>> cacheProvider,
      Provider<AccountHolder> accountHolderProvider,
      Provider<FinishedLevelsStore> finishedLevelsProvider,
      Provider<LevelCatalog> levelCatalogProvider,
      Provider<LevelLifecycle> levelProvider,
      Provider<SpriteBatch> spriteBatchProvider,
      Provider<Viewport> secondViewportProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at its get() call inside injectMembers.
    assert prefabListProvider != null;
    this.prefabListProvider = prefabListProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert cacheProvider != null;
    this.cacheProvider = cacheProvider;
    assert accountHolderProvider != null;
    this.accountHolderProvider = accountHolderProvider;
    assert finishedLevelsProvider != null;
    this.finishedLevelsProvider = finishedLevelsProvider;
    assert levelCatalogProvider != null;
    this.levelCatalogProvider = levelCatalogProvider;
    assert levelProvider != null;
    this.levelProvider = levelProvider;
    assert spriteBatchProvider != null;
    this.spriteBatchProvider = spriteBatchProvider;
    assert secondViewportProvider != null;
    this.secondViewportProvider = secondViewportProvider;
  }

  /**
   * Static factory with the constructor's parameter order; the two Viewport providers are told
   * apart only by position, so swapping them would swap viewport and uiViewport on the screen.
   */
  public static MembersInjector<LevelSelectScreen> create(
      Provider<PrefabList> prefabListProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> cameraProvider,
      Provider<EventDispatcher<GameEvent>> cacheProvider,
      Provider<AccountHolder> accountHolderProvider,
      Provider<FinishedLevelsStore> finishedLevelsProvider,
      Provider<LevelCatalog> levelCatalogProvider,
      Provider<LevelLifecycle> levelProvider,
      Provider<SpriteBatch> spriteBatchProvider,
      Provider<Viewport> secondViewportProvider) {
    return new SceneMembersInjector(
        prefabListProvider, viewportProvider, cameraProvider, cacheProvider, accountHolderProvider, finishedLevelsProvider, levelCatalogProvider, levelProvider, spriteBatchProvider, secondViewportProvider);
  }

  @Override
  public void injectMembers(LevelSelectScreen instance) {
    // A null target is rejected before any provider is called, so no provider work happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per call, in this order; if a get() throws, fields assigned
    // before it stay set and later fields keep their previous values.
    instance.prefabs = prefabListProvider.get();
    instance.viewport = viewportProvider.get();
    instance.camera = cameraProvider.get();
    instance.eventDispatcher = cacheProvider.get();
    instance.accountHolder = accountHolderProvider.get();
    instance.finishedLevelsStore = finishedLevelsProvider.get();
    instance.levelCatalog = levelCatalogProvider.get();
    instance.levelLoadChecker = levelProvider.get();
    instance.batch = spriteBatchProvider.get();
    instance.uiViewport = secondViewportProvider.get();
  }
}
