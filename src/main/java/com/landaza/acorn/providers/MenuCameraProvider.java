/*
 * Returns a freshly built menu camera, 14 by 8 units and already updated, per get(). It shares one
 * stateless INSTANCE through create().
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuCameraProvider implements Factory {
  private static final MenuCameraProvider INSTANCE = new MenuCameraProvider();

  @Override
  public Object get() {
    return provideMenuCamera();
  }

  public Camera provideMenuCamera() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createMenuCamera(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Camera> create() {
    return INSTANCE;
  }
}
