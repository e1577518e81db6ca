package com.landaza.acorn.providers;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.assets.AssetLoader;

/**
 * Plain static creators. The factories in this package call them and add the null check.
 */
public class AssetModule {
  static AssetLoader createSaveData() {
    return new AssetLoader();
  }

  /**
   * Constructs a new e on every call, and nothing here caches it.
   */
  static e createAssetManager() {
    return new e();
  }

  /**
   * Each loadRegion method passes one Assets key and n.class to the assetManager it is given; it
   * never creates one.
   */
  static n loadRegionB(e assetManager) {
    return assetManager.a(Assets.REGION_B, n.class);
  }

  static n loadRegionG(e assetManager) {
    return assetManager.a(Assets.REGION_G, n.class);
  }

  static n loadRegionH(e assetManager) {
    return assetManager.a(Assets.REGION_H, n.class);
  }

  static n loadRegionC(e assetManager) {
    return assetManager.a(Assets.REGION_C, n.class);
  }

  static n loadRegionD(e assetManager) {
    return assetManager.a(Assets.REGION_D, n.class);
  }

  static n loadRegionJ(e assetManager) {
    return assetManager.a(Assets.REGION_J, n.class);
  }

  static n loadRegionF(e assetManager) {
    return assetManager.a(Assets.REGION_F, n.class);
  }

  static n loadRegionE(e assetManager) {
    return assetManager.a(Assets.REGION_E, n.class);
  }

  static n loadRegionI(e assetManager) {
    return assetManager.a(Assets.REGION_I, n.class);
  }
}
