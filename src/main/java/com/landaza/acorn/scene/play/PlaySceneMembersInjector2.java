package com.landaza.acorn.scene.play;

import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.i;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.tutorial.TutorialView;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.o.credits.LevelRegistry;

/**
 * Sets every public injected field of PlayScene2 from its own provider. Those fields must stay
 * public for this class to write them.
 */
public final class PlaySceneMembersInjector2 implements a.a_2<PlayScene2> {
  private final javax.a.a_2<m> batchProvider;
  private final javax.a.a_2<n> atlasProvider;
  private final javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider;
  private final javax.a.a_2<Viewport> hudViewportProvider;
  private final javax.a.a_2<Viewport> worldViewportProvider;
  private final javax.a.a_2<AccountHolder> levelManagerProvider;
  private final javax.a.a_2<PrefabList> prefabListProvider;
  private final javax.a.a_2<FinishedLevelsStore> progressStoreProvider;
  private final javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.a.a_2<com.badlogic.gdx.m> preferencesProvider;
  private final javax.a.a_2<i> inputProcessorProvider;
  private final javax.a.a_2<i> eventListenerRegistryProvider;
  private final javax.a.a_2<LevelRegistry> pathfinderProvider;
  private final javax.a.a_2<n> iconAtlasProvider;
  private final javax.a.a_2<TutorialView> levelTrackerProvider;
  private final javax.a.a_2<LevelLifecycle> progressProvider;

  /**
   * Argument order is the only thing that tells apart providers of the same type: atlas and
   * iconAtlas, the two Viewports, and inputProcessor and eventListenerRegistry. Swapping two of
   * them still compiles but injects the wrong instance.
   */
  public PlaySceneMembersInjector2(
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider,
      javax.a.a_2<Viewport> hudViewportProvider,
      javax.a.a_2<Viewport> worldViewportProvider,
      javax.a.a_2<AccountHolder> levelManagerProvider,
      javax.a.a_2<PrefabList> prefabListProvider,
      javax.a.a_2<FinishedLevelsStore> progressStoreProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<com.badlogic.gdx.m> preferencesProvider,
      javax.a.a_2<i> inputProcessorProvider,
      javax.a.a_2<i> eventListenerRegistryProvider,
      javax.a.a_2<LevelRegistry> pathfinderProvider,
      javax.a.a_2<n> iconAtlasProvider,
      javax.a.a_2<TutorialView> levelTrackerProvider,
      javax.a.a_2<LevelLifecycle> progressProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later with a NullPointerException in a().
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert hudViewportProvider != null;
    this.hudViewportProvider = hudViewportProvider;
    assert worldViewportProvider != null;
    this.worldViewportProvider = worldViewportProvider;
    assert levelManagerProvider != null;
    this.levelManagerProvider = levelManagerProvider;
    assert prefabListProvider != null;
    this.prefabListProvider = prefabListProvider;
    assert progressStoreProvider != null;
    this.progressStoreProvider = progressStoreProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert inputProcessorProvider != null;
    this.inputProcessorProvider = inputProcessorProvider;
    assert eventListenerRegistryProvider != null;
    this.eventListenerRegistryProvider = eventListenerRegistryProvider;
    assert pathfinderProvider != null;
    this.pathfinderProvider = pathfinderProvider;
    assert iconAtlasProvider != null;
    this.iconAtlasProvider = iconAtlasProvider;
    assert levelTrackerProvider != null;
    this.levelTrackerProvider = levelTrackerProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
  }

  /**
   * Takes the same parameter order as the constructor, so callers must keep that order too.
   */
  public static a.a_2<PlayScene2> create(
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<com.badlogic.gdx.graphics.a_2> cameraProvider,
      javax.a.a_2<Viewport> hudViewportProvider,
      javax.a.a_2<Viewport> worldViewportProvider,
      javax.a.a_2<AccountHolder> levelManagerProvider,
      javax.a.a_2<PrefabList> prefabListProvider,
      javax.a.a_2<FinishedLevelsStore> progressStoreProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<com.badlogic.gdx.m> preferencesProvider,
      javax.a.a_2<i> inputProcessorProvider,
      javax.a.a_2<i> eventListenerRegistryProvider,
      javax.a.a_2<LevelRegistry> pathfinderProvider,
      javax.a.a_2<n> iconAtlasProvider,
      javax.a.a_2<TutorialView> levelTrackerProvider,
      javax.a.a_2<LevelLifecycle> progressProvider) {
    return new PlaySceneMembersInjector2(
        batchProvider, 
        atlasProvider, 
        cameraProvider, 
        hudViewportProvider, 
        worldViewportProvider, 
        levelManagerProvider, 
        prefabListProvider, 
        progressStoreProvider, 
        eventBusProvider, 
        preferencesProvider, 
        inputProcessorProvider, 
        eventListenerRegistryProvider, 
        pathfinderProvider, 
        iconAtlasProvider, 
        levelTrackerProvider, 
        progressProvider);
  }

  @Override
  public void a(PlayScene2 instance) {
    // A null instance is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is queried once per call, so injecting the same instance again queries all of
    // them again.
    instance.batch = batchProvider.c();
    instance.atlas = atlasProvider.c();
    instance.camera = cameraProvider.c();
    instance.hudViewport = hudViewportProvider.c();
    instance.worldViewport = worldViewportProvider.c();
    instance.levelManager = levelManagerProvider.c();
    instance.prefabList = prefabListProvider.c();
    instance.progressStore = progressStoreProvider.c();
    instance.eventBus = eventBusProvider.c();
    instance.preferences = preferencesProvider.c();
    instance.inputProcessor = inputProcessorProvider.c();
    instance.eventListenerRegistry = eventListenerRegistryProvider.c();
    instance.pathfinder = pathfinderProvider.c();
    instance.iconAtlas = iconAtlasProvider.c();
    instance.levelTracker = levelTrackerProvider.c();
    instance.progress = progressProvider.c();
  }
}
