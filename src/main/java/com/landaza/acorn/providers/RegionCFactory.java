package com.landaza.acorn.providers;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.n;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Keeps its own provider, so create() returns a new instance rather than a shared one.
 */
public final class RegionCFactory implements Factory {
  private final Provider<e> assetManagerProvider;

  @Override
  public Object get() {
    return (provideRegionC());
  }

  public RegionCFactory(Provider<e> assetManagerProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails on the first
    // provideRegionC() call.
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  public n provideRegionC() {
    return
        Preconditions.checkNotNull(
            AssetModule.loadRegionC(assetManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<n> create(Provider<e> assetManagerProvider) {
    return new RegionCFactory(assetManagerProvider);
  }
}
