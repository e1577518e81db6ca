/*
 * Each get() returns a new HUD camera from GraphicsFactories, 14 by 8 units with zoom 1.4.
 * create() returns one shared, stateless instance.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.Camera;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HudCameraProvider implements Factory {
  private static final HudCameraProvider INSTANCE = new HudCameraProvider();

  @Override
  public Object get() {
    return provideHudCamera();
  }

  public Camera provideHudCamera() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createHudCamera(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Camera> create() {
    return INSTANCE;
  }
}
