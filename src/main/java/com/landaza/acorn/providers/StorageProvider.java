package com.landaza.acorn.providers;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.handler.MusicPlayer;

public final class StorageProvider implements dagger.internal.Factory {
  private final javax.inject.Provider<Preferences> providerProvider;

  public StorageProvider(javax.inject.Provider<Preferences> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideMusicPlayer call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return provideMusicPlayer();
  }

  /**
   * Preferences are fetched from providerProvider on each call, so every MusicPlayer is built
   * fresh.
   */
  public MusicPlayer provideMusicPlayer() {
    return dagger.internal.Preconditions.checkNotNull(StorageModule.provideMusicPlayer(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MusicPlayer> create(javax.inject.Provider<Preferences> providerProvider) {
    return new StorageProvider(providerProvider);
  }
}
