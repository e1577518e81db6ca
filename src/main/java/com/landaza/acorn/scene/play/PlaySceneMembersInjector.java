/*
 * Copies dependencies from twelve providers into the public fields of a PlaySceneImpl. The
 * constructor, reached directly or through create(), stores each provider after an assert that it
 * is non-null. injectMembers() then calls get() once on each provider and assigns the result to
 * the matching field. These are the fields that PlaySceneImpl's constructor reads after its inject
 * call.
 */
package com.landaza.acorn.scene.play;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class PlaySceneMembersInjector implements MembersInjector<PlaySceneImpl> {
  /**
   * The two camera providers share the type Provider<Camera>, as do the two viewport and three
   * atlas providers. Only their position in the constructor tells them apart, so the argument
   * order must match.
   */
  private final Provider<Camera> cameraProvider;

  private final Provider<Viewport> viewportProvider;

  private final Provider<Camera> uiCameraProvider;

  private final Provider<Viewport> uiViewportProvider;

  private final Provider<SpriteBatch> batchProvider;

  private final Provider<ShapeRenderer> shapeRendererProvider;

  private final Provider<TextureAtlas> gameAtlasProvider;

  private final Provider<TextureAtlas> uiAtlasProvider;

  private final Provider<TextureAtlas> hudAtlasProvider;

  /**
   * Supplies the EntityFactory that injectMembers assigns to the entityFactory field.
   */
  private final Provider<EntityFactory> inputSourceProvider;

  private final Provider<EventDispatcher<GameEvent>> eventBusProvider;

  /**
   * Supplies the shared InputMultiplexer that PlaySceneImpl adds its input handlers to and removes
   * them from.
   */
  private final Provider<InputMultiplexer> inputManagerProvider;

  public PlaySceneMembersInjector(
      Provider<Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> uiCameraProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<TextureAtlas> gameAtlasProvider,
      Provider<TextureAtlas> uiAtlasProvider,
      Provider<TextureAtlas> hudAtlasProvider,
      Provider<EntityFactory> inputSourceProvider,
      Provider<EventDispatcher<GameEvent>> eventBusProvider,
      Provider<InputMultiplexer> inputManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails with a NullPointerException at its get() call in injectMembers.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert uiCameraProvider != null;
    this.uiCameraProvider = uiCameraProvider;
    assert uiViewportProvider != null;
    this.uiViewportProvider = uiViewportProvider;
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert shapeRendererProvider != null;
    this.shapeRendererProvider = shapeRendererProvider;
    assert gameAtlasProvider != null;
    this.gameAtlasProvider = gameAtlasProvider;
    assert uiAtlasProvider != null;
    this.uiAtlasProvider = uiAtlasProvider;
    assert hudAtlasProvider != null;
    this.hudAtlasProvider = hudAtlasProvider;
    assert inputSourceProvider != null;
    this.inputSourceProvider = inputSourceProvider;
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert inputManagerProvider != null;
    this.inputManagerProvider = inputManagerProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order and adds no checks of its own.
   */
  public static MembersInjector<PlaySceneImpl> create(
      Provider<Camera> cameraProvider,
      Provider<Viewport> viewportProvider,
      Provider<Camera> uiCameraProvider,
      Provider<Viewport> uiViewportProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<ShapeRenderer> shapeRendererProvider,
      Provider<TextureAtlas> gameAtlasProvider,
      Provider<TextureAtlas> uiAtlasProvider,
      Provider<TextureAtlas> hudAtlasProvider,
      Provider<EntityFactory> inputSourceProvider,
      Provider<EventDispatcher<GameEvent>> eventBusProvider,
      Provider<InputMultiplexer> inputManagerProvider) {
    return new PlaySceneMembersInjector(
        cameraProvider,
        viewportProvider,
        uiCameraProvider,
        uiViewportProvider,
        batchProvider,
        shapeRendererProvider,
        gameAtlasProvider,
        uiAtlasProvider,
        hudAtlasProvider,
        inputSourceProvider,
        eventBusProvider,
        inputManagerProvider);
  }

  @Override
  public void injectMembers(PlaySceneImpl instance) {
    // A null target throws NullPointerException before any provider is called, so no get() side
    // effects happen.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() runs once per injection, in field order; whether it returns a shared
    // or a new object is up to the provider.
    instance.camera = cameraProvider.get();
    instance.viewport = viewportProvider.get();
    instance.uiCamera = uiCameraProvider.get();
    instance.uiViewport = uiViewportProvider.get();
    instance.spriteBatch = batchProvider.get();
    instance.shapeRenderer = shapeRendererProvider.get();
    instance.gameAtlas = gameAtlasProvider.get();
    instance.uiAtlas = uiAtlasProvider.get();
    instance.hudAtlas = hudAtlasProvider.get();
    // The entityFactory field is filled from inputSourceProvider.
    instance.entityFactory = inputSourceProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.inputManager = inputManagerProvider.get();
  }
}
