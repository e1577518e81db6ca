/*
 * Each get() yields a new SceneModelImpl, exposed as LevelRegistry and built by ModelFactories.
 * create() hands out the one stateless INSTANCE.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.o.credits.LevelRegistry;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelRegistryProvider implements Factory {
  private static final LevelRegistryProvider INSTANCE = new LevelRegistryProvider();

  @Override
  public Object get() {
    return provideLevelRegistry();
  }

  public LevelRegistry provideLevelRegistry() {
    return Preconditions.checkNotNull(
        ModelFactories.createLevelRegistry(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LevelRegistry> create() {
    return INSTANCE;
  }
}
