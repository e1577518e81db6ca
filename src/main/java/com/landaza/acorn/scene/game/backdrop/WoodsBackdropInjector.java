/*
 * Sets the viewport and the woods atlas of a WoodsBackdrop from two providers, fetching each once
 * per injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WoodsBackdropInjector implements MembersInjector<WoodsBackdrop> {
  private final Provider<Viewport> viewportProvider;

  private final Provider<TextureAtlas> woodsBatchRegionProvider;

  /**
   * Without assertions enabled, a null provider passes here and only fails later when
   * injectMembers calls get().
   */
  public WoodsBackdropInjector(Provider<Viewport> viewportProvider, Provider<TextureAtlas> woodsBatchRegionProvider) {
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert woodsBatchRegionProvider != null;
    this.woodsBatchRegionProvider = woodsBatchRegionProvider;
  }

  public static MembersInjector<WoodsBackdrop> create(Provider<Viewport> viewportProvider, Provider<TextureAtlas> woodsBatchRegionProvider) {
    return new WoodsBackdropInjector(viewportProvider, woodsBatchRegionProvider);
  }

  @Override
  public void injectMembers(WoodsBackdrop instance) {
    // A null target is rejected with an explicit message before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewport = viewportProvider.get();
    // WoodsBackdrop finds both tree regions in this atlas immediately after injection in its
    // constructor.
    instance.woodsBatchRegion = woodsBatchRegionProvider.get();
  }
}
