/*
 * Supplies GridRenderer's camera: injectMembers fetches a Camera from the provider on every call
 * and writes it into the renderer's public camera field.
 */
package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.Camera;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class GridRendererFactory implements MembersInjector<GridRenderer> {
  private final Provider<Camera> cameraProvider;

  public GridRendererFactory(Provider<Camera> cameraProvider) {
    assert cameraProvider != null;
    this.cameraProvider = cameraProvider;
  }

  public static MembersInjector<GridRenderer> create(Provider<Camera> cameraProvider) {
    return new GridRendererFactory(cameraProvider);
  }

  @Override
  public void injectMembers(GridRenderer instance) {
    // A null target throws before the provider is asked, so nothing is fetched for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.camera = cameraProvider.get();
  }
}
