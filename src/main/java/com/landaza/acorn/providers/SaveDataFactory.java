package com.landaza.acorn.providers;

import com.landaza.acorn.assets.AssetLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One INSTANCE is shared. Each get() returns a new AssetLoader, since createAssetLoader() always
 * constructs one, so the null check cannot trip.
 */
public final class SaveDataFactory implements Factory {
  private static final SaveDataFactory INSTANCE = new SaveDataFactory();

  @Override
  public Object get() {
    return (provideAssetLoader());
  }

  public AssetLoader provideAssetLoader() {
    return
        Preconditions.checkNotNull(
            AssetModule.createAssetLoader(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetLoader> create() {
    return INSTANCE;
  }
}
