/*
 * Sets the viewport and the tree atlas of a TreeBackdrop from two providers, fetching each once
 * per injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TreeBackdropInjector implements MembersInjector<TreeBackdrop> {
  private final Provider<Viewport> viewportProvider;

  private final Provider<TextureAtlas> treeBatchRegionProvider;

  /**
   * Null checks on the providers only run when assertions are enabled.
   */
  public TreeBackdropInjector(Provider<Viewport> viewportProvider, Provider<TextureAtlas> treeBatchRegionProvider) {
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert treeBatchRegionProvider != null;
    this.treeBatchRegionProvider = treeBatchRegionProvider;
  }

  public static MembersInjector<TreeBackdrop> create(Provider<Viewport> viewportProvider, Provider<TextureAtlas> treeBatchRegionProvider) {
    return new TreeBackdropInjector(viewportProvider, treeBatchRegionProvider);
  }

  @Override
  public void injectMembers(TreeBackdrop instance) {
    // A null target is rejected with a message before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewport = viewportProvider.get();
    // TreeBackdrop looks up its trunk and branch regions from this atlas right after injection in
    // its constructor.
    instance.treeBatchRegion = treeBatchRegionProvider.get();
  }
}
