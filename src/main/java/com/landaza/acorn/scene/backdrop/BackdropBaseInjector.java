/*
 * Sets BackdropBase's public viewport field from a stored Viewport provider; create(...) only
 * forwards to the constructor, and injectMembers(...) has to run on an existing instance before
 * its viewport is read.
 */
package com.landaza.acorn.scene.backdrop;

import com.badlogic.gdx.utils.viewport.Viewport;

public final class BackdropBaseInjector implements dagger.MembersInjector<BackdropBase> {
  private final javax.inject.Provider<Viewport> viewportProvider;

  public BackdropBaseInjector(
      javax.inject.Provider<Viewport> viewportProvider) {
    // Checked only when JVM assertions are enabled; otherwise a null provider is kept and fails at
    // its first get().
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
  }

  public static dagger.MembersInjector<BackdropBase> create(
      javax.inject.Provider<Viewport> viewportProvider) {
    return new BackdropBaseInjector(
        viewportProvider);
  }

  @Override
  public void injectMembers(BackdropBase backdropInstance) {
    if (backdropInstance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on each injection, so whether instances share a Viewport depends on
    // the provider.
    backdropInstance.viewport = viewportProvider.get();
  }
}
