/*
 * Builds the 70 by 40 menu ExtendViewport around the camera supplied by its injected Provider. A
 * separate provider object is created per create() call to hold that dependency.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MenuViewportProvider implements Factory {
  /**
   * Fetched on each provideMenuViewport() call rather than once, so the camera used depends on
   * what this provider returns at that time.
   */
  private final Provider<Camera> cameraProvider;

  @Override
  public Object get() {
    return provideMenuViewport();
  }

  public MenuViewportProvider(Provider<Camera> cameraProvider) {
    // This guard is skipped unless assertions are on, in which case a null provider only fails
    // when get() runs.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public Viewport provideMenuViewport() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createMenuViewport(cameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Viewport> create(Provider<Camera> cameraProvider) {
    return new MenuViewportProvider(cameraProvider);
  }
}
