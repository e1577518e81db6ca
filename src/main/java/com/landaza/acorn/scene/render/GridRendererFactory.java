package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.a_2;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills GridRenderer's public camera field from the provider, once for each injected instance.
 */
public final class GridRendererFactory implements MembersInjector<GridRenderer> {
  private final Provider<a_2> cameraProvider;

  public GridRendererFactory(Provider<a_2> cameraProvider) {
    // The assert only runs when assertions are enabled with -ea.
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public static MembersInjector<GridRenderer> create(Provider<a_2> cameraProvider) {
    return new GridRendererFactory(cameraProvider);
  }

  @Override
  public void injectMembers(GridRenderer instance) {
    if (instance == null) {
      // Fails fast with a clear message instead of a later null field access.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.camera = cameraProvider.get();
  }
}
