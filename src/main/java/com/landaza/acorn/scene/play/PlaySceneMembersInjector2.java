/*
 * Fills the sixteen public fields of PlayScene2 from sixteen providers stored at construction:
 * create or the constructor keeps them, and injectMembers reads one value from each and writes it
 * into the matching field. PlayScene2's constructor calls ComponentHolder.component.inject(this)
 * first and at once uses worldViewport, batch, atlas and iconAtlas, so the injection must finish
 * before the rest of that constructor runs. Several fields share a type, so only argument position
 * decides which provider fills which field.
 */
package com.landaza.acorn.scene.play;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.tutorial.TutorialView;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.o.credits.LevelRegistry;

public final class PlaySceneMembersInjector2 implements dagger.MembersInjector<PlayScene2> {
  /**
   * Each provider is read only inside injectMembers; holding the provider instead of a value means
   * every injection asks it again for what it supplies.
   */
  private final javax.inject.Provider<SpriteBatch> batchProvider;
  private final javax.inject.Provider<TextureAtlas> atlasProvider;
  private final javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;
  private final javax.inject.Provider<Viewport> hudViewportProvider;
  private final javax.inject.Provider<Viewport> worldViewportProvider;
  /**
   * Despite its name, this provider supplies an AccountHolder and fills the accountHolder field.
   */
  private final javax.inject.Provider<AccountHolder> levelManagerProvider;
  private final javax.inject.Provider<PrefabList> prefabListProvider;
  private final javax.inject.Provider<FinishedLevelsStore> progressStoreProvider;
  private final javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.inject.Provider<com.badlogic.gdx.Preferences> preferencesProvider;
  private final javax.inject.Provider<InputMultiplexer> inputProcessorProvider;
  /**
   * Same type as inputProcessorProvider: the first InputMultiplexer argument fills inputProcessor
   * and the second fills eventListenerRegistry, the multiplexer into which PlayScene2.show() adds
   * stage, inputProcessor and itself.
   */
  private final javax.inject.Provider<InputMultiplexer> eventListenerRegistryProvider;
  /**
   * The providers from here to the end have names unlike their fields: pathfinderProvider fills
   * levelRegistry, levelTrackerProvider fills tutorialView and progressProvider fills
   * levelLifecycle.
   */
  private final javax.inject.Provider<LevelRegistry> pathfinderProvider;
  /**
   * Second TextureAtlas provider after atlasProvider; PlayScene2 takes its dust and leaf emitter
   * regions from this atlas and its HUD button images from the other.
   */
  private final javax.inject.Provider<TextureAtlas> iconAtlasProvider;
  private final javax.inject.Provider<TutorialView> levelTrackerProvider;
  private final javax.inject.Provider<LevelLifecycle> progressProvider;

  /**
   * For same-typed pairs the argument order is the only link to a field: hudViewport before
   * worldViewport, atlas before iconAtlas, inputProcessor before eventListenerRegistry. Swapping
   * the two Viewport providers would still compile but would build PlayScene2's stage and popups
   * on the HUD viewport.
   */
  public PlaySceneMembersInjector2(
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      javax.inject.Provider<Viewport> hudViewportProvider,
      javax.inject.Provider<Viewport> worldViewportProvider,
      javax.inject.Provider<AccountHolder> levelManagerProvider,
      javax.inject.Provider<PrefabList> prefabListProvider,
      javax.inject.Provider<FinishedLevelsStore> progressStoreProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<com.badlogic.gdx.Preferences> preferencesProvider,
      javax.inject.Provider<InputMultiplexer> inputProcessorProvider,
      javax.inject.Provider<InputMultiplexer> eventListenerRegistryProvider,
      javax.inject.Provider<LevelRegistry> pathfinderProvider,
      javax.inject.Provider<TextureAtlas> iconAtlasProvider,
      javax.inject.Provider<TutorialView> levelTrackerProvider,
      javax.inject.Provider<LevelLifecycle> progressProvider) {
    // These asserts run only when assertions are enabled. Otherwise a null provider is stored and
    // fails later with a NullPointerException in injectMembers().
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
   * Hands all sixteen providers to the constructor unchanged and in the same order, returning the
   * result typed as the MembersInjector interface.
   */
  public static dagger.MembersInjector<PlayScene2> create(
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      javax.inject.Provider<Viewport> hudViewportProvider,
      javax.inject.Provider<Viewport> worldViewportProvider,
      javax.inject.Provider<AccountHolder> levelManagerProvider,
      javax.inject.Provider<PrefabList> prefabListProvider,
      javax.inject.Provider<FinishedLevelsStore> progressStoreProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<com.badlogic.gdx.Preferences> preferencesProvider,
      javax.inject.Provider<InputMultiplexer> inputProcessorProvider,
      javax.inject.Provider<InputMultiplexer> eventListenerRegistryProvider,
      javax.inject.Provider<LevelRegistry> pathfinderProvider,
      javax.inject.Provider<TextureAtlas> iconAtlasProvider,
      javax.inject.Provider<TutorialView> levelTrackerProvider,
      javax.inject.Provider<LevelLifecycle> progressProvider) {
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

  /**
   * Calls get() once on each provider per call and assigns the results in field declaration order;
   * no assignment reads another field, so each field is set independently.
   */
  @Override
  public void injectMembers(PlayScene2 instance) {
    // The null check comes before any provider is read, so a null instance fails without any get()
    // being called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.batch = batchProvider.get();
    instance.atlas = atlasProvider.get();
    instance.camera = cameraProvider.get();
    instance.hudViewport = hudViewportProvider.get();
    // This is the viewport PlayScene2 hands to its Stage, popups, buttons and ability bar, and
    // whose world width and height place the pathfinder, settings and mid restart buttons.
    instance.worldViewport = worldViewportProvider.get();
    instance.accountHolder = levelManagerProvider.get();
    instance.prefabList = prefabListProvider.get();
    instance.progressStore = progressStoreProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.inputProcessor = inputProcessorProvider.get();
    instance.eventListenerRegistry = eventListenerRegistryProvider.get();
    instance.levelRegistry = pathfinderProvider.get();
    instance.iconAtlas = iconAtlasProvider.get();
    instance.tutorialView = levelTrackerProvider.get();
    instance.levelLifecycle = progressProvider.get();
  }
}
