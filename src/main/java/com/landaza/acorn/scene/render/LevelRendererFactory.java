/*
 * Injects LevelRenderer's six texture atlases and its viewport, each from its own provider,
 * calling get() once per injectMembers call. All six atlas providers share the type
 * Provider<TextureAtlas>, so only argument position tells them apart: swapping two arguments still
 * compiles and hands the renderer the wrong atlas.
 */
package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LevelRendererFactory implements MembersInjector<LevelRenderer> {
  private final Provider<TextureAtlas> tileAtlasProvider;
  private final Provider<TextureAtlas> characterAtlasProvider;
  private final Provider<TextureAtlas> obstacleAtlasProvider;
  private final Provider<TextureAtlas> decorationAtlasProvider;
  private final Provider<TextureAtlas> guiAtlasProvider;
  private final Provider<TextureAtlas> acornAtlasProvider;
  private final Provider<Viewport> viewportProvider;

  /**
   * The asserts only run when assertions are enabled; otherwise a null provider surfaces later as
   * a NullPointerException inside injectMembers.
   */
  public LevelRendererFactory(
      Provider<TextureAtlas> tileAtlasProvider,
      Provider<TextureAtlas> characterAtlasProvider,
      Provider<TextureAtlas> obstacleAtlasProvider,
      Provider<TextureAtlas> decorationAtlasProvider,
      Provider<TextureAtlas> guiAtlasProvider,
      Provider<TextureAtlas> acornAtlasProvider,
      Provider<Viewport> viewportProvider) {
    assert tileAtlasProvider != null;
    this.tileAtlasProvider = tileAtlasProvider;
    assert characterAtlasProvider != null;
    this.characterAtlasProvider = characterAtlasProvider;
    assert obstacleAtlasProvider != null;
    this.obstacleAtlasProvider = obstacleAtlasProvider;
    assert decorationAtlasProvider != null;
    this.decorationAtlasProvider = decorationAtlasProvider;
    assert guiAtlasProvider != null;
    this.guiAtlasProvider = guiAtlasProvider;
    assert acornAtlasProvider != null;
    this.acornAtlasProvider = acornAtlasProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
  }

  /**
   * Returns the same injector as the constructor, typed as MembersInjector; the argument order
   * must match the constructor's exactly.
   */
  public static MembersInjector<LevelRenderer> create(
      Provider<TextureAtlas> tileAtlasProvider,
      Provider<TextureAtlas> characterAtlasProvider,
      Provider<TextureAtlas> obstacleAtlasProvider,
      Provider<TextureAtlas> decorationAtlasProvider,
      Provider<TextureAtlas> guiAtlasProvider,
      Provider<TextureAtlas> acornAtlasProvider,
      Provider<Viewport> viewportProvider) {
    return new LevelRendererFactory(
        tileAtlasProvider,
        characterAtlasProvider,
        obstacleAtlasProvider,
        decorationAtlasProvider,
        guiAtlasProvider,
        acornAtlasProvider,
        viewportProvider);
  }

  @Override
  public void injectMembers(LevelRenderer instance) {
    // A null target throws before any provider is called, so no provider is asked for an instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // All seven fields must be set before LevelRenderer's rebuildRenderables runs, since it reads
    // the atlases and never checks them for null.
    instance.tileAtlas = tileAtlasProvider.get();
    instance.characterAtlas = characterAtlasProvider.get();
    instance.obstacleAtlas = obstacleAtlasProvider.get();
    instance.decorationAtlas = decorationAtlasProvider.get();
    instance.guiAtlas = guiAtlasProvider.get();
    instance.acornAtlas = acornAtlasProvider.get();
    instance.viewport = viewportProvider.get();
  }
}
