package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Sets BackdropBase.viewport from one provider.
 */
public final class BackdropBaseInjector implements a.a_2<BackdropBase> {
  private final javax.a.a_2<Viewport> viewportProvider;

  public BackdropBaseInjector(
      javax.a.a_2<Viewport> viewportProvider) {
    // Checked only when JVM assertions are enabled.
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
  }

  public static a.a_2<BackdropBase> create(
      javax.a.a_2<Viewport> viewportProvider) {
    return new BackdropBaseInjector(
        viewportProvider);
  }

  @Override
  public void a(BackdropBase backdropInstance) {
    // Fails fast on a null target before querying the provider.
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    backdropInstance.viewport = viewportProvider.c();
  }
}
