package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Fills WoodsBackdrop's viewport and atlas fields. Its constructor uses atlas immediately after
 * its ComponentHolder call.
 */
public final class WoodsBackdropInjector implements a.a_2<WoodsBackdrop> {
  private final javax.a.a_2<Viewport> viewportProvider;
  private final javax.a.a_2<n> atlasProvider;

  public WoodsBackdropInjector(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<n> atlasProvider) {
    // These checks apply only when JVM assertions are enabled.
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
  }

  public static a.a_2<WoodsBackdrop> create(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<n> atlasProvider) {
    return new WoodsBackdropInjector(
        viewportProvider, atlasProvider);
  }

  @Override
  public void a(WoodsBackdrop backdropInstance) {
    // Fails fast on a null target before either provider is queried.
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    backdropInstance.viewport = viewportProvider.c();
    backdropInstance.atlas = atlasProvider.c();
  }
}
