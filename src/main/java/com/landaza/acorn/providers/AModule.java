/*
 * Hands out one shared, stateless factory whose every get() builds a new AdManager through
 * CoreModule and turns a null result into a NullPointerException.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.ads.AdManager;

public final class AModule implements dagger.internal.Factory {
  private static final AModule INSTANCE = new AModule();

  @Override
  public Object get() {
    return provideAdManager();
  }

  public AdManager provideAdManager() {
    return dagger.internal.Preconditions.checkNotNull(CoreModule.provideAdManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<AdManager> create() {
    return INSTANCE;
  }
}
