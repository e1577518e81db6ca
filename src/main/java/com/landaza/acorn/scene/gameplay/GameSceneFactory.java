/*
 * Fills a GameScene's public fields from dependency-injection providers, acting as a Dagger
 * MembersInjector. create or the constructor receives 22 providers, one per field, and keeps them.
 * Each injectMembers call then asks every provider for a value and assigns it to the field of the
 * same type, in a fixed order. Provider names do not describe what they supply; the pairing goes
 * by type alone. Whether a provider hands back a shared or a new object depends on how it is bound
 * elsewhere.
 */
package com.landaza.acorn.scene.gameplay;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.o.levels.HudModel;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.sound.SoundManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Holds no mutable state of its own after construction, so one instance can inject any number of
 * scenes.
 */
public final class GameSceneFactory implements MembersInjector<GameScene> {
  /**
   * One final provider per injected GameScene field. The names do not match the supplied types:
   * sceneRouterProvider supplies the MusicPlayer and platformProvider supplies the Preferences,
   * for example.
   */
  private final Provider<AssetManager> assetManagerProvider;
  private final Provider<com.badlogic.gdx.graphics.g2d.SpriteBatch> spriteBatchProvider;
  private final Provider<MusicPlayer> sceneRouterProvider;
  private final Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;
  private final Provider<Viewport> viewportProvider;
  private final Provider<EventDispatcher<GameEvent>> commandQueueProvider;
  private final Provider<InputMultiplexer> inputMultiplexerProvider;
  private final Provider<Preferences> platformProvider;
  private final Provider<AccountHolder> spriteLoaderProvider;
  private final Provider<LevelCatalog> levelRepositoryProvider;
  private final Provider<LevelRegistry> soundLoaderProvider;
  private final Provider<SolutionCredits2> musicLoaderProvider;
  private final Provider<PurchaseManager> levelCatalogProvider;
  private final Provider<Purchases> fontLoaderProvider;
  private final Provider<SessionManager> settingsProvider;
  private final Provider<SoundManager> audioPlayerProvider;
  private final Provider<RewardedAdController> analyticsProvider;
  private final Provider<HudModel> particleLoaderProvider;
  private final Provider<FinishedLevelsStore> modelLoaderProvider;
  private final Provider<AssetLoader> inputHandlerProvider;
  private final Provider<MessageQueue> tutorialProvider;
  private final Provider<GoogleAuthService> preferencesProvider;

  /**
   * All 22 parameter types are distinct, so passing providers in the wrong order fails to compile
   * rather than wiring a field to the wrong service.
   */
  public GameSceneFactory(
      Provider<AssetManager> assetManagerProvider,
      Provider<com.badlogic.gdx.graphics.g2d.SpriteBatch> spriteBatchProvider,
      Provider<MusicPlayer> sceneRouterProvider,
      Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<EventDispatcher<GameEvent>> commandQueueProvider,
      Provider<InputMultiplexer> inputMultiplexerProvider,
      Provider<Preferences> platformProvider,
      Provider<AccountHolder> spriteLoaderProvider,
      Provider<LevelCatalog> levelRepositoryProvider,
      Provider<LevelRegistry> soundLoaderProvider,
      Provider<SolutionCredits2> musicLoaderProvider,
      Provider<PurchaseManager> levelCatalogProvider,
      Provider<Purchases> fontLoaderProvider,
      Provider<SessionManager> settingsProvider,
      Provider<SoundManager> audioPlayerProvider,
      Provider<RewardedAdController> analyticsProvider,
      Provider<HudModel> particleLoaderProvider,
      Provider<FinishedLevelsStore> modelLoaderProvider,
      Provider<AssetLoader> inputHandlerProvider,
      Provider<MessageQueue> tutorialProvider,
      Provider<GoogleAuthService> preferencesProvider) {  assert assetManagerProvider != null;
    // Each assert rejects a null provider only when the JVM runs with assertions enabled.
    // Otherwise a null is stored, and it surfaces as a NullPointerException only when
    // injectMembers calls get on it.
    this.assetManagerProvider = assetManagerProvider;
    assert spriteBatchProvider != null;
    this.spriteBatchProvider = spriteBatchProvider;
    assert sceneRouterProvider != null;
    this.sceneRouterProvider = sceneRouterProvider;
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert commandQueueProvider != null;
    this.commandQueueProvider = commandQueueProvider;
    assert inputMultiplexerProvider != null;
    this.inputMultiplexerProvider = inputMultiplexerProvider;
    assert platformProvider != null;
    this.platformProvider = platformProvider;
    assert spriteLoaderProvider != null;
    this.spriteLoaderProvider = spriteLoaderProvider;
    assert levelRepositoryProvider != null;
    this.levelRepositoryProvider = levelRepositoryProvider;
    assert soundLoaderProvider != null;
    this.soundLoaderProvider = soundLoaderProvider;
    assert musicLoaderProvider != null;
    this.musicLoaderProvider = musicLoaderProvider;
    assert levelCatalogProvider != null;
    this.levelCatalogProvider = levelCatalogProvider;
    assert fontLoaderProvider != null;
    this.fontLoaderProvider = fontLoaderProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert audioPlayerProvider != null;
    this.audioPlayerProvider = audioPlayerProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert particleLoaderProvider != null;
    this.particleLoaderProvider = particleLoaderProvider;
    assert modelLoaderProvider != null;
    this.modelLoaderProvider = modelLoaderProvider;
    assert inputHandlerProvider != null;
    this.inputHandlerProvider = inputHandlerProvider;
    assert tutorialProvider != null;
    this.tutorialProvider = tutorialProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static entry point taking the same parameters in the same order as the constructor; its return
   * type is the MembersInjector interface, so callers depend only on injectMembers.
   */
  public static MembersInjector<GameScene> create(
      Provider<AssetManager> assetManagerProvider,
      Provider<com.badlogic.gdx.graphics.g2d.SpriteBatch> spriteBatchProvider,
      Provider<MusicPlayer> sceneRouterProvider,
      Provider<com.badlogic.gdx.graphics.Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<EventDispatcher<GameEvent>> commandQueueProvider,
      Provider<InputMultiplexer> inputMultiplexerProvider,
      Provider<Preferences> platformProvider,
      Provider<AccountHolder> spriteLoaderProvider,
      Provider<LevelCatalog> levelRepositoryProvider,
      Provider<LevelRegistry> soundLoaderProvider,
      Provider<SolutionCredits2> musicLoaderProvider,
      Provider<PurchaseManager> levelCatalogProvider,
      Provider<Purchases> fontLoaderProvider,
      Provider<SessionManager> settingsProvider,
      Provider<SoundManager> audioPlayerProvider,
      Provider<RewardedAdController> analyticsProvider,
      Provider<HudModel> particleLoaderProvider,
      Provider<FinishedLevelsStore> modelLoaderProvider,
      Provider<AssetLoader> inputHandlerProvider,
      Provider<MessageQueue> tutorialProvider,
      Provider<GoogleAuthService> preferencesProvider) {    return new GameSceneFactory(
      assetManagerProvider,
      spriteBatchProvider,
      sceneRouterProvider,
      cameraProvider,
      viewportProvider,
      commandQueueProvider,
      inputMultiplexerProvider,
      platformProvider,
      spriteLoaderProvider,
      levelRepositoryProvider,
      soundLoaderProvider,
      musicLoaderProvider,
      levelCatalogProvider,
      fontLoaderProvider,
      settingsProvider,
      audioPlayerProvider,
      analyticsProvider,
      particleLoaderProvider,
      modelLoaderProvider,
      inputHandlerProvider,
      tutorialProvider,
      preferencesProvider);
  }

  @Override
  public void injectMembers(GameScene instance) {
    // The null check runs before any provider is called, so a null instance triggers no provider
    // side effects.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments run top to bottom; if a provider throws, the fields assigned earlier keep their
    // new values and the later fields stay as they were, which is null for a fresh scene.
    instance.assetManager = assetManagerProvider.get();
    instance.batch = spriteBatchProvider.get();
    instance.musicPlayer = sceneRouterProvider.get();
    instance.camera = cameraProvider.get();
    instance.viewport = viewportProvider.get();
    instance.eventDispatcher = commandQueueProvider.get();
    instance.inputMultiplexer = inputMultiplexerProvider.get();
    // GameScene reads and writes its first-start flag through this Preferences instance.
    instance.preferences = platformProvider.get();
    // spriteLoaderProvider, soundLoaderProvider and musicLoaderProvider supply the AccountHolder,
    // LevelRegistry and SolutionCredits2 that GameScene waits on while loading.
    instance.accountHolder = spriteLoaderProvider.get();
    instance.levelRepository = levelRepositoryProvider.get();
    instance.levelRegistry = soundLoaderProvider.get();
    instance.solutionCredits = musicLoaderProvider.get();
    // levelCatalog receives the PurchaseManager, whose isReady is one of GameScene's loading
    // conditions; fontLoader receives the Purchases instance.
    instance.levelCatalog = levelCatalogProvider.get();
    instance.fontLoader = fontLoaderProvider.get();
    // settingsProvider supplies the SessionManager whose isReady gates every loading update in
    // GameScene.
    instance.sessionManager = settingsProvider.get();
    instance.soundManager = audioPlayerProvider.get();
    // Fields pair with providers by type, not by name: rewardedAdController takes the RewardedAdController,
    // and googleAuthService takes the GoogleAuthService.
    instance.rewardedAdController = analyticsProvider.get();
    instance.hudModel = particleLoaderProvider.get();
    instance.finishedLevelsStore = modelLoaderProvider.get();
    instance.assetLoader = inputHandlerProvider.get();
    // tutorialProvider supplies the MessageQueue, and inputHandlerProvider above supplies the
    // AssetLoader.
    instance.messageQueue = tutorialProvider.get();
    instance.googleAuthService = preferencesProvider.get();
  }
}
