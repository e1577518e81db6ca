/*
 * Supplies FirebaseAnalytics objects to the dependency graph: get() and provideAnalytics() both
 * call FirebaseModule2.createAnalytics() and throw a NullPointerException carrying the @Provides
 * message if it returns null. create() hands out one shared stateless instance.
 */
package com.landaza.acorn.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

public final class AnalyticsFactory implements Factory {
  private static final AnalyticsFactory INSTANCE = new AnalyticsFactory();

  @Override
  public Object get() {
    return (provideAnalytics());
  }

  public FirebaseAnalytics provideAnalytics() {
    return
        Preconditions.checkNotNull(
            FirebaseModule2.createAnalytics(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseAnalytics> create() {
    return INSTANCE;
  }
}
