/*
 * Sets the viewport and both atlases of a GroundTiles from three providers, fetching each one once
 * per injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GroundTilesInjector implements MembersInjector<GroundTiles> {
  private final Provider<Viewport> viewportProvider;

  private final Provider<TextureAtlas> tilesAtlasProvider;

  /**
   * Both atlas providers share a type, so only their argument position maps them to tilesAtlas
   * versus playerAtlas.
   */
  private final Provider<TextureAtlas> playerAtlasProvider;

  public GroundTilesInjector(
      Provider<Viewport> viewportProvider,
      Provider<TextureAtlas> tilesAtlasProvider,
      Provider<TextureAtlas> playerAtlasProvider) {
    // These null checks take effect only with assertions enabled.
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert tilesAtlasProvider != null;
    this.tilesAtlasProvider = tilesAtlasProvider;
    assert playerAtlasProvider != null;
    this.playerAtlasProvider = playerAtlasProvider;
  }

  public static MembersInjector<GroundTiles> create(
      Provider<Viewport> viewportProvider,
      Provider<TextureAtlas> tilesAtlasProvider,
      Provider<TextureAtlas> playerAtlasProvider) {
    return new GroundTilesInjector(viewportProvider, tilesAtlasProvider, playerAtlasProvider);
  }

  @Override
  public void injectMembers(GroundTiles instance) {
    // A null target fails here with an explicit message before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewport = viewportProvider.get();
    // GroundTiles looks up regions in tilesAtlas and playerAtlas right after its inject call in
    // the constructor, so these assignments must be done by then.
    instance.tilesAtlas = tilesAtlasProvider.get();
    instance.playerAtlas = playerAtlasProvider.get();
  }
}
