/*
 * Builds a HUD ExtendViewport around whatever camera the injected Provider supplies. create()
 * makes a new provider object on each call because the object carries that dependency.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HudViewportProvider implements Factory {
  /**
   * Read on every provideHudViewport() call, so each viewport gets whatever camera this provider
   * returns at that moment.
   */
  private final Provider<Camera> cameraProvider;

  @Override
  public Object get() {
    return provideHudViewport();
  }

  public HudViewportProvider(Provider<Camera> cameraProvider) {
    // The assert runs only when assertions are enabled with -ea. Otherwise a null provider fails
    // later in provideHudViewport with a NullPointerException.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public Viewport provideHudViewport() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createHudViewport(cameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Viewport> create(Provider<Camera> cameraProvider) {
    return new HudViewportProvider(cameraProvider);
  }
}
