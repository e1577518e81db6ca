package com.landaza.acorn.providers;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.sound.SoundManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PhysicsWorldProvider implements Factory {
  private final Provider<Preferences> batchProvider;

  private final Provider<AssetManager> eventProvider;

  @Override
  public Object get() {
    return providePhysicsWorld();
  }

  public PhysicsWorldProvider(Provider<Preferences> batchProvider,
      Provider<AssetManager> eventProvider) {
    // The asserts run only with -ea. Without them, a null provider fails later, on the first
    // get().
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert eventProvider != null;
    this.eventProvider = eventProvider;
  }

  /**
   * Calls batchProvider.get() before eventProvider.get() on every call, then hands both to a new
   * SoundManager.
   */
  public SoundManager providePhysicsWorld() {
    return Preconditions.checkNotNull(
        PhysicsFactory.createPhysicsWorld(batchProvider.get(), eventProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SoundManager> create(Provider<Preferences> batchProvider,
      Provider<AssetManager> eventProvider) {
    return new PhysicsWorldProvider(batchProvider, eventProvider);
  }
}
