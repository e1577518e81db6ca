/*
 * Constructs a new ShapeRenderer on every get(). Each instance owns GPU resources released by
 * dispose(), and the shared INSTANCE from create() holds none of them.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShapeRendererProvider implements Factory {
  private static final ShapeRendererProvider INSTANCE = new ShapeRendererProvider();

  @Override
  public Object get() {
    return provideShapeRenderer();
  }

  public ShapeRenderer provideShapeRenderer() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createShapeRenderer(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShapeRenderer> create() {
    return INSTANCE;
  }
}
