/*
 * Fills the three public fields of a PathfinderHudButton from providers held since construction.
 * Each injectMembers call asks every provider for a fresh value and assigns it. The button's
 * constructor calls inject on its component before it uses eventBus, which relies on these fields
 * being set at that point.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.services.ProgressTracker;

public final class PathfinderHudButtonMembersInjector implements dagger.MembersInjector<PathfinderHudButton> {
  private final javax.inject.Provider<ProgressTracker> eventBusProvider;
  private final javax.inject.Provider<TextureAtlas> atlasProvider;
  private final javax.inject.Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider;

  public PathfinderHudButtonMembersInjector(
      javax.inject.Provider<ProgressTracker> eventBusProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider surfaces at
    // the first injectMembers call.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  public static dagger.MembersInjector<PathfinderHudButton> create(
      javax.inject.Provider<ProgressTracker> eventBusProvider,
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider) {
    return new PathfinderHudButtonMembersInjector(eventBusProvider, atlasProvider, assetManagerProvider);
  }

  @Override
  public void injectMembers(PathfinderHudButton instance) {
    // Fails on a null target before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.eventBus = eventBusProvider.get();
    instance.atlas = atlasProvider.get();
    instance.assetManager = assetManagerProvider.get();
  }
}
