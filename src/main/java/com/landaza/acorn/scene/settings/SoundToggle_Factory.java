/*
 * Dagger members injector for SoundToggle that holds a provider for soundSettings and one for
 * atlas, and writes a value from each into the matching public field on injectMembers.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.sound.SoundManager;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SoundToggle_Factory implements MembersInjector<SoundToggle> {
  private final Provider<SoundManager> soundSettingsProvider;
  private final Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider;

  public SoundToggle_Factory(
      Provider<SoundManager> soundSettingsProvider,
      Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider) {  assert soundSettingsProvider != null;
    this.soundSettingsProvider = soundSettingsProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
  }

  /**
   * Thin static entry point that calls the constructor with the same argument order.
   */
  public static MembersInjector<SoundToggle> create(
      Provider<SoundManager> soundSettingsProvider,
      Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider) {  return new SoundToggle_Factory(soundSettingsProvider, atlasProvider);
  }

  @Override
  public void injectMembers(SoundToggle instance) {
    // A null instance fails before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The SoundToggle constructor reads both fields right after it calls inject.
    instance.soundSettings = soundSettingsProvider.get();
    instance.atlas = atlasProvider.get();
  }
}
