/*
 * Sets WoodsBackdrop's viewport and atlas from two stored providers; create(...) only forwards to
 * the constructor, and injectMembers(...) must finish before WoodsBackdrop's constructor looks up
 * its regions in atlas.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;

public final class WoodsBackdropInjector implements dagger.MembersInjector<WoodsBackdrop> {
  private final javax.inject.Provider<Viewport> viewportProvider;
  private final javax.inject.Provider<TextureAtlas> atlasProvider;

  public WoodsBackdropInjector(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider) {
    // These asserts run only with JVM assertions on; a null provider otherwise fails at its first
    // get().
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
  }

  public static dagger.MembersInjector<WoodsBackdrop> create(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider) {
    return new WoodsBackdropInjector(
        viewportProvider, atlasProvider);
  }

  @Override
  public void injectMembers(WoodsBackdrop backdropInstance) {
    // Rejected before any provider is called.
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    backdropInstance.viewport = viewportProvider.get();
    backdropInstance.atlas = atlasProvider.get();
  }
}
