/*
 * Dagger members injector that sets the atlas and asset manager fields of a TokenCounterPopup,
 * taking one value from each provider per injectMembers call.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TokenCounterPopupFactory implements MembersInjector<TokenCounterPopup> {
  private final Provider<TextureAtlas> atlasProvider;
  private final Provider<AssetManager> assetManagerProvider;

  public TokenCounterPopupFactory(
      Provider<TextureAtlas> atlasProvider,
      Provider<AssetManager> assetManagerProvider) {  
    // Checked only with assertions enabled; otherwise a null provider fails later in
    // injectMembers.
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  public static MembersInjector<TokenCounterPopup> create(
      Provider<TextureAtlas> atlasProvider,
      Provider<AssetManager> assetManagerProvider) {  
    return new TokenCounterPopupFactory(
        atlasProvider, assetManagerProvider);
  }

  @Override
  public void injectMembers(TokenCounterPopup instance) {
    // A null target is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // TokenCounterPopup's constructor uses both fields right after its inject call.
    instance.atlas = atlasProvider.get();
    instance.assetManager = assetManagerProvider.get();
  }
}
