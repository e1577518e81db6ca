/*
 * Supplies TutorialView objects to the dependency graph. provideTutorialView() wraps
 * ViewFactory.createTutorialView() in a null check that throws a NullPointerException with the
 * @Provides message.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.tutorial.TutorialView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so one INSTANCE is shared; each get() calls ViewFactory.createTutorialView()
 * again.
 */
public final class ConfigFactory implements Factory {
  private static final ConfigFactory INSTANCE = new ConfigFactory();

  @Override
  public Object get() {
    return (provideTutorialView());
  }

  public TutorialView provideTutorialView() {
    return
        Preconditions.checkNotNull(
            ViewFactory.createTutorialView(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the shared factory with its result typed as TutorialView, so callers need no cast.
   */
  public static Factory<TutorialView> create() {
    return INSTANCE;
  }
}
