package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.m;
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
 * Shows the logo and plays the jingle, then fires SWITCH_SCENE to GameScene once music.c() is
 * false and touchInput.update() returns true.
 */
public class SplashScene implements Scene {

  // dependencies
  public Viewport viewport;
  public e assets;
  public EventDispatcher<GameEvent> eventBus;
  public m batch;
  public com.badlogic.gdx.m input;
  public AssetLoader touchInput;
  public SessionManager tweener;
  public GoogleAuthService introAnimation;
  public GoogleAuthService outroAnimation;
  
  
  private com.badlogic.gdx.b.a_2 music;
  private LogoView logo;

  public SplashScene() {
    // The dependency fields are null until this call, so nothing above it may use them.
    ComponentHolder.component.a(this);
  }

  @Override
  public void show2() {
    b.b.a_2.a("scene", SplashScene.class.getSimpleName());
    // lazily create the logo view
    
        if (logo == null) {
            // Survives only until dispose() nulls it. Since hide() calls dispose(), every show2
            // after a hide builds a fresh LogoView.
            logo = new LogoView(assets, viewport);
        }

        logo.onStart();

        // load the music if it is not loaded yet
        if (!assets.b("music/studiolaughing.mp3", com.badlogic.gdx.b.a_2.class))
        {
            // Queued only when absent, so a repeat show2 reuses the loaded jingle. The a(...)
            // fetch below runs on both paths.
            assets.c("music/studiolaughing.mp3", com.badlogic.gdx.b.a_2.class);
            assets.b();
        }
        
        music = assets.a("music/studiolaughing.mp3", com.badlogic.gdx.b.a_2.class);
        
        // The jingle is loaded even when the sound.enabled flag is off; only playback depends on
        // it.
        if (input.b("sound.enabled", true)) {
            music.a(1);
            music.a(false);
            music.a();
        }
        
        tweener.ensureLoggedIn();
        introAnimation.restoreConnection();
        outroAnimation.restoreConnection();

        // set clear colour
        ColorPalette.currentColor = ColorPalette.white;
  }

  @Override
  public void hide() {
    // Everything show2 set up is released here, so the next show2 must reload both the logo and
    // the music.
    dispose();
  }

  @Override
  public void pause() {
    // clear background
    Gdx.gl.glClearColor(
        ColorPalette.currentColor.I,
        ColorPalette.currentColor.J,
        ColorPalette.currentColor.K,
        ColorPalette.currentColor.L);
    Gdx.gl.glClear(16384); // GL_COLOR_BUFFER_BIT

    touchInput.queueLoadingScreenAssets();
    logo.draw(batch);

    // are we there yet?
    if (!music.c() && touchInput.update()) {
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
        music.b();
        music = null;
    }
    
    // Unloads only if the manager still holds the path.
    if (assets.c("music/studiolaughing.mp3"))
        assets.b("music/studiolaughing.mp3");
    
    logo.onFinish();
    logo = null;
  }
}
