/*
 * Each get() returns a new orthographic camera sized to the current screen in pixels. It comes
 * from GraphicsFactories through the shared stateless INSTANCE.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScreenCameraProvider implements Factory {
  private static final ScreenCameraProvider INSTANCE = new ScreenCameraProvider();

  @Override
  public Object get() {
    return provideScreenCamera();
  }

  public Camera provideScreenCamera() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createScreenCamera(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Camera> create() {
    return INSTANCE;
  }
}
