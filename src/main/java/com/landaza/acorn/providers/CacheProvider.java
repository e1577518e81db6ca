/*
 * Supplies Cache objects through one shared stateless factory; each get() calls
 * PlatformModule.provideCache, so every call yields a new Cache, and a null would throw.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.storage.Cache;

public final class CacheProvider implements dagger.internal.Factory {
  private static final CacheProvider INSTANCE = new CacheProvider();

  @Override
  public Object get() {
    return provideCache();
  }

  public Cache provideCache() {
    return dagger.internal.Preconditions.checkNotNull(PlatformModule.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Cache> create() {
    return INSTANCE;
  }
}
