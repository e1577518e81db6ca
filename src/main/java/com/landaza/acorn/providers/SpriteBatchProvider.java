/*
 * Creates a new SpriteBatch each time get() is called. Every batch owns GPU buffers freed by
 * dispose(), and the static INSTANCE stores none of them.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SpriteBatchProvider implements Factory {
  private static final SpriteBatchProvider INSTANCE = new SpriteBatchProvider();

  @Override
  public Object get() {
    return provideSpriteBatch();
  }

  public SpriteBatch provideSpriteBatch() {
    return Preconditions.checkNotNull(
        GraphicsFactories.createSpriteBatch(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpriteBatch> create() {
    return INSTANCE;
  }
}
