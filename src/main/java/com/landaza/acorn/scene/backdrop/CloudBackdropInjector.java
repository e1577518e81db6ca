/*
 * Fills CloudBackdrop's viewport, atlas and assets fields from three stored providers. create(...)
 * only forwards to the constructor, and injectMembers(...) calls each provider once per injection
 * in field order; CloudBackdrop's constructor reads all three right after injecting, so they must
 * be set by then.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;

public final class CloudBackdropInjector implements dagger.MembersInjector<CloudBackdrop> {
  private final javax.inject.Provider<Viewport> viewportProvider;
  private final javax.inject.Provider<TextureAtlas> atlasProvider;
  private final javax.inject.Provider<AssetManager> assetsProvider;

  public CloudBackdropInjector(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<AssetManager> assetsProvider) {
    // Enforced only with JVM assertions enabled. Otherwise a null provider surfaces later inside
    // injectMembers(...).
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
  }

  public static dagger.MembersInjector<CloudBackdrop> create(
      javax.inject.Provider<Viewport> viewportProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<AssetManager> assetsProvider) {
    return new CloudBackdropInjector(
        viewportProvider, atlasProvider, assetsProvider);
  }

  @Override
  public void injectMembers(CloudBackdrop backdropInstance) {
    // Rejected up front, so no provider is called for a missing target.
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fetched top to bottom; if a provider throws, the fields after it keep their previous values.
    backdropInstance.viewport = viewportProvider.get();
    backdropInstance.atlas = atlasProvider.get();
    // This AssetManager must already hold the sky texture, since CloudBackdrop fetches it with get
    // right after injection.
    backdropInstance.assets = assetsProvider.get();
  }
}
