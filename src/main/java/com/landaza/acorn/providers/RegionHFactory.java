/*
 * Supplies the GUI TextureAtlas. Every get() asks the stored provider for an AssetManager and
 * reads Assets.guiAtlas via AssetModule.loadRegionH(), so loading that atlas on the same manager
 * has to finish first.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class RegionHFactory implements Factory {
  private final Provider<AssetManager> assetManagerProvider;

  @Override
  public Object get() {
    return (provideRegionH());
  }

  /**
   * The assert rejects a null provider only when assertions are enabled. create() returns a new
   * factory per call rather than a shared one.
   */
  public RegionHFactory(Provider<AssetManager> assetManagerProvider) {
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  public TextureAtlas provideRegionH() {
    return
        Preconditions.checkNotNull(
            AssetModule.loadRegionH(assetManagerProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TextureAtlas> create(Provider<AssetManager> assetManagerProvider) {
    return new RegionHFactory(assetManagerProvider);
  }
}
