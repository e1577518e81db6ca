package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.a.e;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Fills CloudBackdrop's viewport, atlas and assets fields. The CloudBackdrop constructor reads all
 * three straight after its own ComponentHolder call.
 */
public final class CloudBackdropInjector implements a.a_2<CloudBackdrop> {
  private final javax.a.a_2<Viewport> viewportProvider;
  private final javax.a.a_2<n> atlasProvider;
  private final javax.a.a_2<e> assetsProvider;

  public CloudBackdropInjector(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<e> assetsProvider) {
    // Enforced only with JVM assertions enabled. Otherwise a null provider surfaces later inside
    // a(...).
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
  }

  public static a.a_2<CloudBackdrop> create(
      javax.a.a_2<Viewport> viewportProvider,
      javax.a.a_2<n> atlasProvider,
      javax.a.a_2<e> assetsProvider) {
    return new CloudBackdropInjector(
        viewportProvider, atlasProvider, assetsProvider);
  }

  @Override
  public void a(CloudBackdrop backdropInstance) {
    // Rejects a null target before any provider is queried.
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    backdropInstance.viewport = viewportProvider.c();
    backdropInstance.atlas = atlasProvider.c();
    backdropInstance.assets = assetsProvider.c();
  }
}
