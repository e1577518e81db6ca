package com.landaza.acorn.providers;

import com.badlogic.gdx.a.e;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The INSTANCE is shared, but each get() returns a new e because createAssetManager() constructs
 * one per call.
 */
public final class AssetManagerFactory implements Factory {
  private static final AssetManagerFactory INSTANCE = new AssetManagerFactory();

  @Override
  public Object get() {
    return (provideAssetManager());
  }

  public e provideAssetManager() {
    return
        Preconditions.checkNotNull(
            AssetModule.createAssetManager(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<e> create() {
    return INSTANCE;
  }
}
