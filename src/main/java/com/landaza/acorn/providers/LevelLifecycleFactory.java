/*
 * Supplies LevelLifecycle objects: provideLevelLifecycle() takes a new ThemeUnlockRule from
 * ComponentModule.createLevelLifecycle(), so the null check cannot fail, and get() forwards to it.
 * create() always returns the same stateless instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.LevelLifecycle;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LevelLifecycleFactory implements Factory {
  private static final LevelLifecycleFactory INSTANCE = new LevelLifecycleFactory();

  @Override
  public Object get() {
    return (provideLevelLifecycle());
  }

  public LevelLifecycle provideLevelLifecycle() {
    return
        Preconditions.checkNotNull(
            ComponentModule.createLevelLifecycle(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LevelLifecycle> create() {
    return INSTANCE;
  }
}
