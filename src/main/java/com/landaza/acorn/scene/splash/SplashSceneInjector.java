/*
 * Fills all nine of SplashScene's public dependency fields from nine stored providers, with one
 * get() each per injectMembers(...) call. create(...) forwards its arguments in order to the
 * constructor, which stores them, with null checks only under enabled assertions. The field each
 * provider fills is fixed by injectMembers(...), not by its name: inputProvider gives the
 * Preferences, touchInputProvider the AssetLoader, tweenerProvider the SessionManager, and the two
 * animation providers the two GoogleAuthService fields.
 */
package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;

public final class SplashSceneInjector implements dagger.MembersInjector<SplashScene> {
  private final javax.inject.Provider<Viewport> viewportProvider;
  private final javax.inject.Provider<AssetManager> assetsProvider;
  private final javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.inject.Provider<SpriteBatch> batchProvider;
  /**
   * Supplies the Preferences that SplashScene.show() checks for sound.enabled, default true,
   * before playing the jingle.
   */
  private final javax.inject.Provider<com.badlogic.gdx.Preferences> inputProvider;
  /**
   * Supplies the AssetLoader whose update() result, together with the music stopping, gates the
   * switch to GameScene.
   */
  private final javax.inject.Provider<AssetLoader> touchInputProvider; 
  /**
   * Supplies the SessionManager on which SplashScene.show() calls ensureLoggedIn().
   */
  private final javax.inject.Provider<SessionManager> tweenerProvider; 
  /**
   * Both GoogleAuthService providers share a type, so only argument order decides which lands in
   * googleAuthService and which in facebookAuthService.
   */
  private final javax.inject.Provider<GoogleAuthService> introAnimationProvider;
  private final javax.inject.Provider<GoogleAuthService> outroAnimationProvider;
  

  public SplashSceneInjector(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<AssetManager> assetsProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<com.badlogic.gdx.Preferences> inputProvider,
      javax.inject.Provider<AssetLoader> touchInputProvider, 
      javax.inject.Provider<SessionManager> tweenerProvider, 
      javax.inject.Provider<GoogleAuthService> introAnimationProvider,
      javax.inject.Provider<GoogleAuthService> outroAnimationProvider) {
    // Runs only with JVM assertions enabled. Otherwise a null provider is kept and fails only when
    // injectMembers(...) calls it.
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert inputProvider != null;
    this.inputProvider = inputProvider;
    assert touchInputProvider != null;
    this.touchInputProvider = touchInputProvider;
    assert tweenerProvider != null;
    this.tweenerProvider = tweenerProvider;
    assert introAnimationProvider != null;
    this.introAnimationProvider = introAnimationProvider;
    assert outroAnimationProvider != null;
    this.outroAnimationProvider = outroAnimationProvider;
  }

  public static dagger.MembersInjector<SplashScene> create(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<AssetManager> assetsProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventBusProvider,
      javax.inject.Provider<SpriteBatch> batchProvider,
      javax.inject.Provider<com.badlogic.gdx.Preferences> inputProvider,
      javax.inject.Provider<AssetLoader> touchInputProvider, 
      javax.inject.Provider<SessionManager> tweenerProvider, 
      javax.inject.Provider<GoogleAuthService> introAnimationProvider,
      javax.inject.Provider<GoogleAuthService> outroAnimationProvider) {
    return new SplashSceneInjector(
        viewportProvider, assetsProvider, eventBusProvider, batchProvider,
        inputProvider, touchInputProvider, tweenerProvider, introAnimationProvider,
        outroAnimationProvider);
  }

  @Override
  public void injectMembers(SplashScene splashScene) {
    // Checked before any provider is asked, so nothing is fetched for a null target.
    if (splashScene == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fetched in declaration order; if a provider throws, the fields after it keep their previous
    // values.
    splashScene.viewport = viewportProvider.get();
    splashScene.assets = assetsProvider.get();
    splashScene.eventBus = eventBusProvider.get();
    splashScene.batch = batchProvider.get();
    splashScene.preferences = inputProvider.get();
    splashScene.assetLoader = touchInputProvider.get();
    splashScene.sessionManager = tweenerProvider.get();
    splashScene.googleAuthService = introAnimationProvider.get();
    // Comes from the second GoogleAuthService provider; SplashScene.show() calls
    // restoreConnection() on both auth fields.
    splashScene.facebookAuthService = outroAnimationProvider.get();
  }
}
