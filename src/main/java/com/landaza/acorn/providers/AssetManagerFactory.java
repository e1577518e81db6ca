/*
 * Supplies AssetManager objects: each get() goes through provideAssetManager() to
 * AssetModule.createAssetManager(), which builds a new manager on every call, so the null check
 * never trips. create() returns one shared stateless instance.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AssetManagerFactory implements Factory {
  private static final AssetManagerFactory INSTANCE = new AssetManagerFactory();

  @Override
  public Object get() {
    return (provideAssetManager());
  }

  public AssetManager provideAssetManager() {
    return
        Preconditions.checkNotNull(
            AssetModule.createAssetManager(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetManager> create() {
    return INSTANCE;
  }
}
