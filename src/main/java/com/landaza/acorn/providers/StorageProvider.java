package com.landaza.acorn.providers;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.handler.MusicPlayer;

public final class StorageProvider implements a.a.b_2 {
  private final javax.a.a_2<Preferences> providerProvider;

  public StorageProvider(javax.a.a_2<Preferences> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideStorage call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object c() {
    return provideStorage();
  }

  /**
   * Preferences are fetched from providerProvider on each call, so every MusicPlayer is built
   * fresh.
   */
  public MusicPlayer provideStorage() {
    return a.a.d.a(StorageModule.provideStorage(providerProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MusicPlayer> create(javax.a.a_2<Preferences> providerProvider) {
    return new StorageProvider(providerProvider);
  }
}
