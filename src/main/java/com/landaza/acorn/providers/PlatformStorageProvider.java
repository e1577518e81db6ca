package com.landaza.acorn.providers;

import com.landaza.acorn.storage.PlatformStorage;

public final class PlatformStorageProvider implements a.a.b_2 {
  private static final PlatformStorageProvider INSTANCE = new PlatformStorageProvider();

  @Override
  public Object c() {
    return providePlatformStorage();
  }

  /**
   * Checks the platform again on each call and returns a new storage object each time.
   */
  public PlatformStorage providePlatformStorage() {
    return a.a.d.a(PlatformModule.providePlatformStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PlatformStorage> create() {
    return INSTANCE;
  }
}
