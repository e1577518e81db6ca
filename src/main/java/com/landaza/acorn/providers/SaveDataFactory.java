package com.landaza.acorn.providers;

import com.landaza.acorn.assets.AssetLoader;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One INSTANCE is shared. Each get() returns a new AssetLoader, since createSaveData() always
 * constructs one, so the null check cannot trip.
 */
public final class SaveDataFactory implements Factory {
  private static final SaveDataFactory INSTANCE = new SaveDataFactory();

  @Override
  public Object get() {
    return (provideSaveData());
  }

  public AssetLoader provideSaveData() {
    return
        Preconditions.checkNotNull(
            AssetModule.createSaveData(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AssetLoader> create() {
    return INSTANCE;
  }
}
