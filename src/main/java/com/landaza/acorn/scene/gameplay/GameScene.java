/*
 * Shows a loading screen that waits for the game's services to become ready, then hands control to
 * gameplay on a tap. show queues the game assets, starts the woods music, registers the scene for
 * input and starts ad loading and silent sign-in. Each render draws the background and backdrop.
 * Once asset loading is finished and the session is ready, render also polls the update methods of
 * the injected services until every waited-on one reports loaded. After that, releasing a touch
 * fires an event that opens the first woods level on the very first start, or the world select
 * screen otherwise.
 */
package com.landaza.acorn.scene.gameplay;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.constants.Colors;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.o.levels.HudModel;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.music.MusicTrack;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.sound.SoundManager;
import logging.remote.Logger;

public class GameScene implements InputProcessor, Scene {

  /**
   * Public so the injector can assign them from outside the class; show and render use them, so
   * all must be set before show runs.
   */
  public AssetManager assetManager;
  public com.badlogic.gdx.graphics.g2d.SpriteBatch batch;
  public MusicPlayer musicPlayer;
  public com.badlogic.gdx.graphics.Camera camera;
  public Viewport viewport;
  public EventDispatcher<GameEvent> eventDispatcher;
  public InputMultiplexer inputMultiplexer;
  public Preferences preferences;
  public AccountHolder accountHolder;
  public LevelCatalog levelRepository;
  public LevelRegistry levelRegistry;
  public SolutionCredits2 solutionCredits;
  public PurchaseManager levelCatalog;
  public Purchases fontLoader;
  public SessionManager sessionManager;
  public SoundManager soundManager;
  public RewardedAdController rewardedAdController;
  public HudModel hudModel;
  public FinishedLevelsStore finishedLevelsStore;
  public AssetLoader assetLoader;
  public MessageQueue messageQueue;
  public GoogleAuthService googleAuthService;

  private Texture backgroundTexture;
  private Backdrop backdrop;
  /**
   * Set true at most once and never reset in this class; it gates the ready sound and whether
   * touchUp starts the game.
   */
  private boolean loaded;
  /**
   * Keeps the ready sound to a single play, because render keeps running after loaded is set.
   */
  private boolean readySoundPlayed;

  public GameScene() {
    // Fills the public fields, so ComponentHolder.component must already be set when a GameScene
    // is constructed.
    ComponentHolder.component.inject(this);
  }

  @Override
  public void show() {
    Logger.log("scene", GameScene.class.getSimpleName());
    assetLoader.queueGameAssets();
    // The loading-screen background is fetched with get, not queued here, so it must already be in
    // assetManager when show runs; AssetManager.get does not wait for pending loads.
    backgroundTexture = assetManager.get(Assets.loadingScreenBackground, Texture.class);
    backdrop = new Backdrop(assetManager, viewport);
    musicPlayer.playTrack(MusicTrack.WOODS);

    inputMultiplexer.addProcessor(this);
    // render reads this shared clear color every frame, so the screen is cleared with the loading
    // color until another scene changes it.
    Colors.clearColor = Colors.loadingClearColor;
    rewardedAdController.loadAd();
    googleAuthService.signInSilently();
  }

  @Override
  public void hide() {
    inputMultiplexer.removeProcessor(this);
    // dispose unloads the loading-screen assets and drops the backdrop, so show has to run again,
    // which rebuilds the backdrop, before the next render.
    dispose();
  }

  @Override
  public void render() {
    Gdx.gl.glClearColor(Colors.clearColor.r, Colors.clearColor.g, Colors.clearColor.b, Colors.clearColor.a);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    batch.setProjectionMatrix(camera.combined);
    batch.begin();

    // draw background
    batch.draw(backgroundTexture, 0f, 0f, viewport.getWorldWidth(), viewport.getWorldHeight());

    // draw backdrop elements
    backdrop.draw(batch);

    batch.end();

    // once the assets are loaded, keep updating the loaders until all of them are ready
    if (assetLoader.isLoadingFinished()) {
      if (sessionManager.isReady()) {
        // These updates run every frame once both gates pass, including after loaded is true, so
        // the services keep being polled for as long as the scene is shown.
        finishedLevelsStore.update();
        accountHolder.update();
        levelRegistry.update();
        fontLoader.update();
        solutionCredits.update();
        messageQueue.fetchMessages();
        hudModel.update();
        if (!loaded) {
          // Every listed part must report ready in the same frame. finishedLevelsStore and messageQueue are
          // updated but are not waited on.
          if (accountHolder.isLoaded() && levelRegistry.isLoaded() && levelCatalog.isReady() &&
              fontLoader.isLoaded() && solutionCredits.isLoaded() && hudModel.isLoaded()) {
            // The account is read only after accountHolder reports loaded.
            Logger.setUserId(accountHolder.getAccount().getIdentKey());
            backdrop.onLoadingFinished();
            loaded = true;
          }
        }
      }
    }

    // Runs in the same frame that loaded becomes true, so the sound plays as soon as loading
    // completes.
    if (loaded && !readySoundPlayed) {
      readySoundPlayed = true;
      soundManager.play("sound/game_ready_sound.wav", 1f);
    }
  }

  @Override
  public void resize(int width, int height) {
  }

  @Override
  public void dispose() {
    assetLoader.unloadLoadingScreenAssets();

    backdrop = null;
  }

  @Override
  public boolean keyDown(int keycode) {
    return false;
  }

  @Override
  public boolean keyUp(int keycode) {
    return false;
  }

  @Override
  public boolean keyTyped(char character) {
    return false;
  }

  @Override
  public boolean touchDown(int screenX, int screenY, int pointer, int button) {
    return false;
  }

  @Override
  public boolean touchUp(int screenX, int screenY, int pointer, int button) {
    // Before loading completes the release is not consumed, so other processors in
    // inputMultiplexer still receive it; afterwards it is consumed and starts the game.
    if (loaded) {
      startGame();
      return true;
    }
    return false;
  }

  // on the very first start the first woods level is opened directly
  private void startGame() {
    // A missing key reads as true, so a fresh install takes this branch once; the flag is then
    // written false and flushed, so later releases go to world select.
    if (preferences.getBoolean("game.firstStart", true)) {
      // The payload holds, in order, the level for the first woods id, the ordered woods level ids
      // and the full level collection.
      eventDispatcher.fireWith(GameEvent.LOAD_LEVEL,
          new ObjectArray(levelRepository.getLevels().get(levelRepository.getLevelIds(Level.Theme.woods).get(0)),
              levelRepository.getLevelIds(Level.Theme.woods), levelRepository.getLevels()));
      preferences.putBoolean("game.firstStart", false);
      preferences.flush();
    } else {
      eventDispatcher.fireWith(GameEvent.SWITCH_SCENE, WorldSelectScreen.class);
    }
  }

  @Override
  public boolean touchDragged(int screenX, int screenY, int pointer) {
    return false;
  }

  @Override
  public boolean mouseMoved(int screenX, int screenY) {
    return false;
  }

  @Override
  public boolean scrolled(float amountX, float amountY) {
    return false;
  }

}
