/*
 * Creates a new LevelCatalogImpl through ModelFactories for each get(). The single static INSTANCE
 * has no fields, so returning it from every create() call is harmless.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.levels.LevelCatalog;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelCatalogProvider implements Factory {
  private static final LevelCatalogProvider INSTANCE = new LevelCatalogProvider();

  @Override
  public Object get() {
    return provideLevelCatalog();
  }

  public LevelCatalog provideLevelCatalog() {
    return Preconditions.checkNotNull(
        ModelFactories.createLevelCatalog(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LevelCatalog> create() {
    return INSTANCE;
  }
}
