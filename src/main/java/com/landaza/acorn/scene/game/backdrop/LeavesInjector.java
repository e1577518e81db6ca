/*
 * Sets the viewport of a Leaves object from a provider on each injectMembers call.
 */
package com.landaza.acorn.scene.game.backdrop;

import com.badlogic.gdx.utils.viewport.Viewport;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LeavesInjector implements MembersInjector<Leaves> {
  private final Provider<Viewport> viewportProvider;

  public LeavesInjector(Provider<Viewport> viewportProvider) {
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
  }

  public static MembersInjector<Leaves> create(Provider<Viewport> viewportProvider) {
    return new LeavesInjector(viewportProvider);
  }

  @Override
  public void injectMembers(Leaves instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Leaves reads this viewport as soon as its constructor creates leaves, so it must be set
    // before then.
    instance.viewport = viewportProvider.get();
  }
}
