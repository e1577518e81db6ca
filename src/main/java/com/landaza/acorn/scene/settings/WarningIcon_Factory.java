/*
 * Dagger members injector for WarningIcon with four providers, two of them for GoogleAuthService.
 * On injectMembers each provider's value goes into one public field of the icon. blinkProvider
 * feeds blockerA and iconProvider feeds blockerB, so the constructor's argument order decides
 * which auth service lands in which field.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class WarningIcon_Factory implements MembersInjector<WarningIcon> {
  private final Provider<GoogleAuthService> blinkProvider;
  private final Provider<GoogleAuthService> iconProvider;
  private final Provider<LocalizedStrings> sessionProvider;
  private final Provider<GameDialogs> audioProvider;

  public WarningIcon_Factory(
      Provider<GoogleAuthService> blinkProvider,
      Provider<GoogleAuthService> iconProvider,
      Provider<LocalizedStrings> sessionProvider,
      Provider<GameDialogs> audioProvider) {  assert blinkProvider != null;
    this.blinkProvider = blinkProvider;
    assert iconProvider != null;
    this.iconProvider = iconProvider;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert audioProvider != null;
    this.audioProvider = audioProvider;
  }

  /**
   * The first GoogleAuthService provider becomes blockerA and the second becomes blockerB.
   */
  public static MembersInjector<WarningIcon> create(
      Provider<GoogleAuthService> blinkProvider,
      Provider<GoogleAuthService> iconProvider,
      Provider<LocalizedStrings> sessionProvider,
      Provider<GameDialogs> audioProvider) {  return new WarningIcon_Factory(
        blinkProvider, iconProvider, sessionProvider, audioProvider);
  }

  @Override
  public void injectMembers(WarningIcon instance) {
    // A null instance fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // WarningIcon shows itself only while both blockerA and blockerB report not connected, so
    // exchanging these two values would not change its visibility.
    instance.blockerA = blinkProvider.get();
    instance.blockerB = iconProvider.get();
    instance.session = sessionProvider.get();
    instance.audio = audioProvider.get();
  }
}
