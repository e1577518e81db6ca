/*
 * Supplies AnalyticsLevelListener objects: get() and provideAnalyticsLevelListener() call
 * FirebaseModule2.createLocalAnalytics() and throw a NullPointerException with the @Provides
 * message if it returns null. create() returns one shared stateless instance.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.analytics.AnalyticsLevelListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceFactory implements Factory {
  private static final ServiceFactory INSTANCE = new ServiceFactory();

  @Override
  public Object get() {
    return (provideAnalyticsLevelListener());
  }

  public AnalyticsLevelListener provideAnalyticsLevelListener() {
    return
        Preconditions.checkNotNull(
            FirebaseModule2.createLocalAnalytics(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AnalyticsLevelListener> create() {
    return INSTANCE;
  }
}
