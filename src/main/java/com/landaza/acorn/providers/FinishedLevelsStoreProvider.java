/*
 * Builds a fresh FinishedLevelsStoreImpl through ModelFactories on each get(), so two get() calls
 * yield two separate stores.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FinishedLevelsStoreProvider implements Factory {
  private static final FinishedLevelsStoreProvider INSTANCE = new FinishedLevelsStoreProvider();

  @Override
  public Object get() {
    return provideFinishedLevelsStore();
  }

  public FinishedLevelsStore provideFinishedLevelsStore() {
    // checkNotNull throws NullPointerException with this message on a null result, which cannot
    // occur while ModelFactories returns a plain constructor call.
    return Preconditions.checkNotNull(
        ModelFactories.createFinishedLevelsStore(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FinishedLevelsStore> create() {
    return INSTANCE;
  }
}
