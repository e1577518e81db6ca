/*
 * Supplies LevelLoadDispatcher objects: provideLevelLoadDispatcher() gets a newly constructed
 * dispatcher from ComponentModule.createLevelLoadDispatcher(), so the null check never throws, and
 * get() simply delegates there. create() returns one shared stateless instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.LevelLoadDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelLoadDispatcherFactory implements Factory {
  private static final LevelLoadDispatcherFactory INSTANCE = new LevelLoadDispatcherFactory();

  @Override
  public Object get() {
    return (provideLevelLoadDispatcher());
  }

  public LevelLoadDispatcher provideLevelLoadDispatcher() {
    return
        Preconditions.checkNotNull(
            ComponentModule.createLevelLoadDispatcher(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LevelLoadDispatcher> create() {
    return INSTANCE;
  }
}
