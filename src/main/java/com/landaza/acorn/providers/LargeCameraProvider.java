/*
 * Supplies a new, already updated 4096 by 2560 orthographic camera on each get(). The shared
 * INSTANCE from create() keeps no state between calls.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LargeCameraProvider implements Factory {
  private static final LargeCameraProvider INSTANCE = new LargeCameraProvider();

  @Override
  public Object get() {
    return provideLargeCamera();
  }

  public Camera provideLargeCamera() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createLargeCamera(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Camera> create() {
    return INSTANCE;
  }
}
