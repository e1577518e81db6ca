/*
 * Builds the asset loader and the asset manager, and looks up nine texture atlases by their Assets
 * path. The provider factories in this package call these static methods. Each atlas lookup only
 * reads from a manager that must already hold that atlas.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.assets.AssetLoader;

public class AssetModule {
  static AssetLoader createAssetLoader() {
    return new AssetLoader();
  }

  /**
   * Returns a new manager on every call, so two calls give two managers, each with its own
   * separately loaded assets.
   */
  static AssetManager createAssetManager() {
    return new AssetManager();
  }

  /**
   * libGDX AssetManager.get throws a GdxRuntimeException when the named atlas has not finished
   * loading, so the atlas must be queued and fully loaded on this same manager first. The same
   * rule holds for every loadRegion method below.
   */
  static TextureAtlas loadRegionB(AssetManager assetManager) {
    return assetManager.get(Assets.backgroundAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionG(AssetManager assetManager) {
    return assetManager.get(Assets.foregroundAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionH(AssetManager assetManager) {
    return assetManager.get(Assets.guiAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionC(AssetManager assetManager) {
    return assetManager.get(Assets.decorationAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionD(AssetManager assetManager) {
    return assetManager.get(Assets.tilesAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionJ(AssetManager assetManager) {
    return assetManager.get(Assets.obstaclesAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionF(AssetManager assetManager) {
    return assetManager.get(Assets.charactersAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionE(AssetManager assetManager) {
    return assetManager.get(Assets.acornAtlas, TextureAtlas.class);
  }

  static TextureAtlas loadRegionI(AssetManager assetManager) {
    return assetManager.get(Assets.editorAtlas, TextureAtlas.class);
  }
}
