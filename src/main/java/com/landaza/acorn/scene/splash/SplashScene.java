package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.gameplay.GameScene;

/**
 * Shows the logo and plays the jingle, then fires SWITCH_SCENE to GameScene once music.isPlaying() is
 * false and assetLoader.update() returns true.
 */
public class SplashScene implements Scene {

  // dependencies
  public Viewport viewport;
  public AssetManager assets;
  public EventDispatcher<GameEvent> eventBus;
  public SpriteBatch batch;
  public com.badlogic.gdx.Preferences preferences;
  public AssetLoader assetLoader;
  public SessionManager sessionManager;
  public GoogleAuthService googleAuthService;
  public GoogleAuthService facebookAuthService;
  
  
  private com.badlogic.gdx.audio.Music music;
  private LogoView logo;

  public SplashScene() {
    // The dependency fields are null until this call, so nothing above it may use them.
    ComponentHolder.component.inject(this);
  }

  @Override
  public void show() {
    logging.core.Logger.log("scene", SplashScene.class.getSimpleName());
    // lazily create the logo view
    
        if (logo == null) {
            // Survives only until dispose() nulls it. Since hide() calls dispose(), every show
            // after a hide builds a fresh LogoView.
            logo = new LogoView(assets, viewport);
        }

        logo.onStart();

        // load the music if it is not loaded yet
        if (!assets.isLoaded("music/studiolaughing.mp3", com.badlogic.gdx.audio.Music.class))
        {
            // Queued only when absent, so a repeat show reuses the loaded jingle. The get(...)
            // fetch below runs on both paths.
            assets.load("music/studiolaughing.mp3", com.badlogic.gdx.audio.Music.class);
            assets.finishLoading();
        }
        
        music = assets.get("music/studiolaughing.mp3", com.badlogic.gdx.audio.Music.class);
        
        // The jingle is loaded even when the sound.enabled flag is off; only playback depends on
        // it.
        if (preferences.getBoolean("sound.enabled", true)) {
            music.setVolume(1);
            music.setLooping(false);
            music.play();
        }
        
        sessionManager.ensureLoggedIn();
        googleAuthService.restoreConnection();
        facebookAuthService.restoreConnection();

        // set clear colour
        ColorPalette.currentColor = ColorPalette.white;
  }

  @Override
  public void hide() {
    // Everything show set up is released here, so the next show must reload both the logo and
    // the music.
    dispose();
  }

  @Override
  public void render() {
    // clear background
    Gdx.gl.glClearColor(
        ColorPalette.currentColor.r,
        ColorPalette.currentColor.g,
        ColorPalette.currentColor.b,
        ColorPalette.currentColor.a);
    Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

    assetLoader.queueLoadingScreenAssets();
    logo.draw(batch);

    // are we there yet?
    if (!music.isPlaying() && assetLoader.update()) {
        // finished! 
        eventBus.fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
    }
  }

  @Override
  public void resize(final int width, final int height) {
    logo.onProgress(width, height);
  }

  @Override
  public void dispose() {
    // music 
    if (music != null)
    {
        music.stop();
        music = null;
    }
    
    // Unloads only if the manager still holds the path.
    if (assets.isLoaded("music/studiolaughing.mp3"))
        assets.unload("music/studiolaughing.mp3");
    
    logo.onFinish();
    logo = null;
  }
}
