/*
 * Fills GooglePlayButton's public session and strings fields from two providers as a Dagger
 * MembersInjector; create wraps the constructor.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class GooglePlayButtonMembersInjector implements MembersInjector<GooglePlayButton> {
  private final Provider<GoogleAuthService> sessionProvider;
  private final Provider<LocalizedStrings> stringsProvider;

  public GooglePlayButtonMembersInjector(
      Provider<GoogleAuthService> sessionProvider,
      Provider<LocalizedStrings> stringsProvider) {
    // Assertions are off unless the JVM enables them, so these checks may not run.
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<GooglePlayButton> create(
      Provider<GoogleAuthService> sessionProvider,
      Provider<LocalizedStrings> stringsProvider) {
    return new GooglePlayButtonMembersInjector(sessionProvider, stringsProvider);
  }

  @Override
  public void injectMembers(GooglePlayButton instance) {
    // A null button is rejected before any provider is queried.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both values are needed by the button's constructor right after injection.
    instance.session = sessionProvider.get();
    instance.strings = stringsProvider.get();
  }
}
