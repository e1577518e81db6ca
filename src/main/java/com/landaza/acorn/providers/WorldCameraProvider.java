/*
 * Each get() builds a new world camera, 14 by 8 units with zoom 1.4, through GraphicsFactories.
 * The shared INSTANCE from create() holds no state.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorldCameraProvider implements Factory {
  private static final WorldCameraProvider INSTANCE = new WorldCameraProvider();

  @Override
  public Object get() {
    return provideWorldCamera();
  }

  public Camera provideWorldCamera() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createWorldCamera(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Camera> create() {
    return INSTANCE;
  }
}
