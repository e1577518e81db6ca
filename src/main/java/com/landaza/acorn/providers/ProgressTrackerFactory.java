/*
 * Supplies ProgressTracker objects: provideProgressTracker() obtains a new ServerProgressTracker
 * from ComponentModule.createProgressTracker(), which cannot be null, and get() delegates to it.
 * create() returns the single shared stateless instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.services.ProgressTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProgressTrackerFactory implements Factory {
  private static final ProgressTrackerFactory INSTANCE = new ProgressTrackerFactory();

  @Override
  public Object get() {
    return (provideProgressTracker());
  }

  public ProgressTracker provideProgressTracker() {
    return
        Preconditions.checkNotNull(
            ComponentModule.createProgressTracker(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProgressTracker> create() {
    return INSTANCE;
  }
}
