/*
 * Fills GroundRenderer's public viewport and shapeRenderer fields from two providers, calling
 * get() on each once per injectMembers call. The constructor and the static create method build
 * the same injector.
 */
package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GroundRendererFactory implements MembersInjector<GroundRenderer> {
  private final Provider<Viewport> viewportProvider;
  private final Provider<ShapeRenderer> shapeRendererProvider;

  public GroundRendererFactory(
      Provider<Viewport> viewportProvider,
      Provider<ShapeRenderer> shapeRendererProvider) {
    // These asserts reject null providers only when assertions are enabled; otherwise a null
    // provider fails later, inside injectMembers.
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert shapeRendererProvider != null;
    this.shapeRendererProvider = shapeRendererProvider;
  }

  public static MembersInjector<GroundRenderer> create(
      Provider<Viewport> viewportProvider,
      Provider<ShapeRenderer> shapeRendererProvider) {
    return new GroundRendererFactory(viewportProvider, shapeRendererProvider);
  }

  @Override
  public void injectMembers(GroundRenderer instance) {
    // A null target throws before either provider is called, so no field is ever left half
    // injected.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewport = viewportProvider.get();
    instance.shapeRenderer = shapeRendererProvider.get();
  }
}
