/*
 * Sets the viewport and the cloud atlas of a SkyBackdrop from two providers, fetching each once
 * per injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SkyBackdropInjector implements MembersInjector<SkyBackdrop> {
  private final Provider<Viewport> viewportProvider;

  private final Provider<TextureAtlas> skyBatchRegionProvider;

  /**
   * The asserts only guard against null providers when assertions are enabled.
   */
  public SkyBackdropInjector(Provider<Viewport> viewportProvider, Provider<TextureAtlas> skyBatchRegionProvider) {
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert skyBatchRegionProvider != null;
    this.skyBatchRegionProvider = skyBatchRegionProvider;
  }

  public static MembersInjector<SkyBackdrop> create(Provider<Viewport> viewportProvider, Provider<TextureAtlas> skyBatchRegionProvider) {
    return new SkyBackdropInjector(viewportProvider, skyBatchRegionProvider);
  }

  @Override
  public void injectMembers(SkyBackdrop instance) {
    // A null target fails with a clear message before either provider is used.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewport = viewportProvider.get();
    // SkyBackdrop looks up its cloud regions from this atlas right after injection in its
    // constructor.
    instance.skyBatchRegion = skyBatchRegionProvider.get();
  }
}
