/*
 * Wraps the large camera from its injected Provider in a 4096 by 2560 ExtendViewport on each
 * get(). Because it holds that dependency, each create() call builds a new provider.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LargeViewportProvider implements Factory {
  /**
   * Queried again for every viewport built, so a provider that returns new cameras gives each
   * viewport its own camera.
   */
  private final Provider<Camera> cameraProvider;

  @Override
  public Object get() {
    return provideLargeViewport();
  }

  public LargeViewportProvider(Provider<Camera> cameraProvider) {
    // Checked only under -ea. Without it, a null provider shows up as a NullPointerException on
    // the first get().
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public Viewport provideLargeViewport() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createLargeViewport(cameraProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Viewport> create(Provider<Camera> cameraProvider) {
    return new LargeViewportProvider(cameraProvider);
  }
}
