package com.landaza.acorn.providers;

import com.landaza.acorn.storage.Cache;

public final class CacheProvider implements a.a.b_2 {
  private static final CacheProvider INSTANCE = new CacheProvider();

  @Override
  public Object c() {
    return provideCache();
  }

  /**
   * Returns a new Cache per call; the shared INSTANCE holds no state.
   */
  public Cache provideCache() {
    return a.a.d.a(PlatformModule.provideCache(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Cache> create() {
    return INSTANCE;
  }
}
