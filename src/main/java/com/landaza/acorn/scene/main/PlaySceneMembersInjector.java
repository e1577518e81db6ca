/*
 * Fills the ten public fields of a LevelPlayScene from Dagger providers. The providers are stored
 * by the constructor or by create, and injectMembers reads each one once and assigns the result to
 * the matching field. LevelPlayScene triggers this from its own constructor through
 * ComponentHolder, before it builds any systems, so these values are what its systems receive. The
 * two Camera providers, the two Viewport providers and the three TextureAtlas providers are told
 * apart only by parameter position.
 */
package com.landaza.acorn.scene.main;

import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaySceneMembersInjector implements MembersInjector<LevelPlayScene> {
  private final Provider<Camera> cameraProvider;
  private final Provider<Viewport> viewportProvider;
  private final Provider<Camera> uiCameraProvider;
  private final Provider<Viewport> uiViewportProvider;
  private final Provider<SpriteBatch> spriteBatchProvider;
  private final Provider<TextureAtlas> backgroundProvider;
  private final Provider<TextureAtlas> foregroundProvider;
  private final Provider<TextureAtlas> overlayProvider;
  /**
   * Feeds levelRenderer, which the scene uses to turn level objects into entities.
   */
  private final Provider<EntityFactory> levelRendererProvider;
  /**
   * Feeds the shared multiplexer that the scene's setInputEnabled attaches its own input to.
   */
  private final Provider<InputMultiplexer> inputProcessorProvider;

  public PlaySceneMembersInjector(
      Provider<Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> uiCameraProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> spriteBatchProvider,
      Provider<TextureAtlas> backgroundProvider,
      Provider<TextureAtlas> foregroundProvider,
      Provider<TextureAtlas> overlayProvider,
      Provider<EntityFactory> levelRendererProvider,
      Provider<InputMultiplexer> inputProcessorProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails later, inside injectMembers.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert uiCameraProvider != null;
    this.uiCameraProvider = uiCameraProvider;
    assert uiViewportProvider != null;
    this.uiViewportProvider = uiViewportProvider;
    assert spriteBatchProvider != null;
    this.spriteBatchProvider = spriteBatchProvider;
    assert backgroundProvider != null;
    this.backgroundProvider = backgroundProvider;
    assert foregroundProvider != null;
    this.foregroundProvider = foregroundProvider;
    assert overlayProvider != null;
    this.overlayProvider = overlayProvider;
    assert levelRendererProvider != null;
    this.levelRendererProvider = levelRendererProvider;
    assert inputProcessorProvider != null;
    this.inputProcessorProvider = inputProcessorProvider;
  }

  /**
   * Static factory whose argument order must match the constructor, since providers of the same
   * type are not distinguished by type.
   */
  public static MembersInjector<LevelPlayScene> create(
      Provider<Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> uiCameraProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> spriteBatchProvider,
      Provider<TextureAtlas> backgroundProvider,
      Provider<TextureAtlas> foregroundProvider,
      Provider<TextureAtlas> overlayProvider,
      Provider<EntityFactory> levelRendererProvider,
      Provider<InputMultiplexer> inputProcessorProvider) {
    return new PlaySceneMembersInjector(
        cameraProvider, viewportProvider, uiCameraProvider, uiViewportProvider, spriteBatchProvider, backgroundProvider, foregroundProvider, overlayProvider, levelRendererProvider, inputProcessorProvider);
  }

  @Override
  public void injectMembers(LevelPlayScene instance) {
    // Rejects a null target before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once per injection; one that throws leaves the earlier fields
    // assigned and the later ones unchanged.
    instance.camera = cameraProvider.get();
    instance.viewport = viewportProvider.get();
    instance.uiCamera = uiCameraProvider.get();
    instance.uiViewport = uiViewportProvider.get();
    instance.spriteBatch = spriteBatchProvider.get();
    instance.backgroundRegion = backgroundProvider.get();
    instance.foregroundRegion = foregroundProvider.get();
    instance.overlayRegion = overlayProvider.get();
    instance.levelRenderer = levelRendererProvider.get();
    instance.inputProcessor = inputProcessorProvider.get();
  }
}
