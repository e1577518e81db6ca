/*
 * Supplies MusicToggleButton's public audio and atlas fields from two providers as a Dagger
 * MembersInjector; create is a static factory.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.handler.MusicPlayer;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MusicToggleButtonMembersInjector implements MembersInjector<MusicToggleButton> {
  private final Provider<MusicPlayer> audioProvider;
  private final Provider<TextureAtlas> atlasProvider;

  public MusicToggleButtonMembersInjector(
      Provider<MusicPlayer> audioProvider,
      Provider<TextureAtlas> atlasProvider) {
    // The asserts only fire when assertions are enabled.
    assert audioProvider != null;
    this.audioProvider = audioProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
  }

  public static MembersInjector<MusicToggleButton> create(
      Provider<MusicPlayer> audioProvider,
      Provider<TextureAtlas> atlasProvider) {
    return new MusicToggleButtonMembersInjector(audioProvider, atlasProvider);
  }

  @Override
  public void injectMembers(MusicToggleButton instance) {
    // Throws for a null button before either provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both must be set here, since the button's constructor reads atlas regions and
    // audio.isEnabled() straight after injecting.
    instance.audio = audioProvider.get();
    instance.atlas = atlasProvider.get();
  }
}
