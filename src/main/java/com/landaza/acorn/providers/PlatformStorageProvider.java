/*
 * Supplies PlatformStorage through one shared stateless factory; each get() reruns the platform
 * check in PlatformModule and returns a new storage object, so the choice follows Gdx.app at call
 * time.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.storage.PlatformStorage;

public final class PlatformStorageProvider implements dagger.internal.Factory {
  private static final PlatformStorageProvider INSTANCE = new PlatformStorageProvider();

  @Override
  public Object get() {
    return providePlatformStorage();
  }

  public PlatformStorage providePlatformStorage() {
    return dagger.internal.Preconditions.checkNotNull(PlatformModule.providePlatformStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PlatformStorage> create() {
    return INSTANCE;
  }
}
