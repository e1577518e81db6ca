/*
 * Wraps the camera from its injected Provider in the uncentered 14 by 8 world ExtendViewport on
 * each get(). A new provider object per create() call holds that dependency.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WorldViewportProvider implements Factory {
  /**
   * Fetched again for every viewport built, so the camera used is whatever this provider returns
   * at that call.
   */
  private final Provider<Camera> cameraProvider;

  @Override
  public Object get() {
    return provideWorldViewport();
  }

  public WorldViewportProvider(Provider<Camera> cameraProvider) {
    // Asserts run only with -ea. Without them, a null provider ends in a NullPointerException
    // inside provideWorldViewport.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public Viewport provideWorldViewport() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createWorldViewport(cameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Viewport> create(Provider<Camera> cameraProvider) {
    return new WorldViewportProvider(cameraProvider);
  }
}
