/*
 * Builds a SoundManager from the Preferences and AssetManager supplied by two injected Providers,
 * fetching both again on each get(). Because it holds those dependencies, a new provider object is
 * made per create() call rather than reusing a static instance.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.sound.SoundManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhysicsWorldProvider implements Factory {
  /**
   * Read on each provideSoundManager call. If it returns one shared Preferences object, every
   * SoundManager built here receives that same object.
   */
  private final Provider<Preferences> preferencesProvider;

  /**
   * Supplies the AssetManager handed to SoundManager as its second argument.
   */
  private final Provider<AssetManager> assetManagerProvider;

  @Override
  public Object get() {
    return provideSoundManager();
  }

  public PhysicsWorldProvider(Provider<Preferences> preferencesProvider,
      Provider<AssetManager> assetManagerProvider) {
    // These asserts run only with -ea. Without it, a null provider surfaces as a
    // NullPointerException inside provideSoundManager.
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  /**
   * Calls preferencesProvider.get() before assetManagerProvider.get() on every call, then hands both
   * to a new SoundManager.
   */
  public SoundManager provideSoundManager() {
    return Preconditions.checkNotNull(
        PhysicsFactory.createSoundManager(preferencesProvider.get(), assetManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SoundManager> create(Provider<Preferences> preferencesProvider,
      Provider<AssetManager> assetManagerProvider) {
    return new PhysicsWorldProvider(preferencesProvider, assetManagerProvider);
  }
}
