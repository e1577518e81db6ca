/*
 * Dagger members injector for SettingsDialog that keeps one Provider per injected field. On
 * injectMembers it takes a value from each provider and writes it into the matching public field.
 * The constructor stores the five providers and asserts each is non-null, which is checked only
 * when assertions are enabled. create is a static entry point that only calls the constructor.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsDialog_Factory implements MembersInjector<SettingsDialog> {
  private final Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider;
  private final Provider<GameDialogs> audioProvider;
  private final Provider<AccountHolder> sessionProvider;
  private final Provider<LocalizedStrings> stringsProvider;
  private final Provider<com.badlogic.gdx.Preferences> assetsProvider;

  public SettingsDialog_Factory(
      Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider,
      Provider<GameDialogs> audioProvider,
      Provider<AccountHolder> sessionProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<com.badlogic.gdx.Preferences> assetsProvider) {  assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert audioProvider != null;
    this.audioProvider = audioProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
  }

  /**
   * Arguments are in the same order as the constructor and the fields they feed.
   */
  public static MembersInjector<SettingsDialog> create(
      Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> atlasProvider,
      Provider<GameDialogs> audioProvider,
      Provider<AccountHolder> sessionProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<com.badlogic.gdx.Preferences> assetsProvider) {  return new SettingsDialog_Factory(
        atlasProvider, audioProvider, sessionProvider, stringsProvider, assetsProvider);
  }

  @Override
  public void injectMembers(SettingsDialog instance) {
    // A null instance fails with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on every provider in turn: atlas, audio, session, strings,
    // assets.
    instance.atlas = atlasProvider.get();
    instance.audio = audioProvider.get();
    instance.session = sessionProvider.get();
    instance.strings = stringsProvider.get();
    instance.assets = assetsProvider.get();
  }
}
