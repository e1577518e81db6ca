/*
 * Sets the viewport of a Snowfall from a provider on each injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SnowfallInjector implements MembersInjector<Snowfall> {
  private final Provider<Viewport> viewportProvider;

  public SnowfallInjector(Provider<Viewport> viewportProvider) {
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
  }

  public static MembersInjector<Snowfall> create(Provider<Viewport> viewportProvider) {
    return new SnowfallInjector(viewportProvider);
  }

  @Override
  public void injectMembers(Snowfall instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Snowfall needs this viewport while its constructor builds flakes, so it must be assigned
    // before then.
    instance.viewport = viewportProvider.get();
  }
}
