/*
 * Wraps the camera from its injected Provider in a pixel-based ScreenViewport sized to the current
 * screen and centered. A new provider object is made per create() call to hold that dependency.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenViewportProvider implements Factory {
  /**
   * Queried on every provideScreenViewport() call, so each viewport is built around the camera
   * this provider returns then.
   */
  private final Provider<Camera> cameraProvider;

  @Override
  public Object get() {
    return provideScreenViewport();
  }

  public ScreenViewportProvider(Provider<Camera> cameraProvider) {
    // Enforced only with assertions enabled. Otherwise a null provider surfaces as a
    // NullPointerException on the first get().
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public Viewport provideScreenViewport() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createScreenViewport(cameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Viewport> create(Provider<Camera> cameraProvider) {
    return new ScreenViewportProvider(cameraProvider);
  }
}
