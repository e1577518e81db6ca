package com.landaza.acorn.scene.splash;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;

/**
 * Copies nine provider results into SplashScene's public fields. Field names here mirror the
 * scene's, so each provider feeds the same-named field.
 */
public final class SplashSceneInjector implements a.a_2<SplashScene> {
  private final javax.a.a_2<Viewport> viewportProvider;
  private final javax.a.a_2<e> assetsProvider;
  private final javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider;
  private final javax.a.a_2<m> batchProvider;
  private final javax.a.a_2<com.badlogic.gdx.m> inputProvider;
  private final javax.a.a_2<AssetLoader> touchInputProvider; 
  private final javax.a.a_2<SessionManager> tweenerProvider; 
  private final javax.a.a_2<GoogleAuthService> introAnimationProvider;
  private final javax.a.a_2<GoogleAuthService> outroAnimationProvider;
  

  public SplashSceneInjector(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<e> assetsProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<com.badlogic.gdx.m> inputProvider,
      javax.a.a_2<AssetLoader> touchInputProvider, 
      javax.a.a_2<SessionManager> tweenerProvider, 
      javax.a.a_2<GoogleAuthService> introAnimationProvider,
      javax.a.a_2<GoogleAuthService> outroAnimationProvider) {
    // Runs only with JVM assertions enabled. Otherwise a null provider is kept and fails only when
    // a(...) calls it.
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

  /**
   * Builds a new injector per call. introAnimationProvider and outroAnimationProvider share the
   * GoogleAuthService type, so swapping them compiles but exchanges the two fields.
   */
  public static a.a_2<SplashScene> create(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<e> assetsProvider,
      javax.a.a_2<EventDispatcher<GameEvent>> eventBusProvider,
      javax.a.a_2<m> batchProvider,
      javax.a.a_2<com.badlogic.gdx.m> inputProvider,
      javax.a.a_2<AssetLoader> touchInputProvider, 
      javax.a.a_2<SessionManager> tweenerProvider, 
      javax.a.a_2<GoogleAuthService> introAnimationProvider,
      javax.a.a_2<GoogleAuthService> outroAnimationProvider) {
    return new SplashSceneInjector(
        viewportProvider, assetsProvider, eventBusProvider, batchProvider,
        inputProvider, touchInputProvider, tweenerProvider, introAnimationProvider,
        outroAnimationProvider);
  }

  @Override
  public void a(SplashScene splashScene) {
    // Fails fast on a null target, before any provider is queried.
    if (splashScene == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are queried once each, in field order. A second injection replaces every field
    // with new results.
    splashScene.viewport = viewportProvider.c();
    splashScene.assets = assetsProvider.c();
    splashScene.eventBus = eventBusProvider.c();
    splashScene.batch = batchProvider.c();
    splashScene.input = inputProvider.c();
    splashScene.touchInput = touchInputProvider.c();
    splashScene.tweener = tweenerProvider.c();
    splashScene.introAnimation = introAnimationProvider.c();
    splashScene.outroAnimation = outroAnimationProvider.c();
  }
}
