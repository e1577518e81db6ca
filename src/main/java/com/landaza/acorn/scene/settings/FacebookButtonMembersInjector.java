/*
 * Sets FacebookButton's public session and strings fields from two javax.inject providers, in the
 * form Dagger's MembersInjector expects; create is a static factory for the same constructor.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FacebookButtonMembersInjector implements MembersInjector<FacebookButton> {
  private final Provider<GoogleAuthService> sessionProvider;
  private final Provider<LocalizedStrings> stringsProvider;

  public FacebookButtonMembersInjector(
      Provider<GoogleAuthService> sessionProvider,
      Provider<LocalizedStrings> stringsProvider) {
    // These asserts run only with assertions enabled, so a null provider otherwise surfaces later
    // at get().
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
  }

  public static MembersInjector<FacebookButton> create(
      Provider<GoogleAuthService> sessionProvider,
      Provider<LocalizedStrings> stringsProvider) {
    return new FacebookButtonMembersInjector(sessionProvider, stringsProvider);
  }

  @Override
  public void injectMembers(FacebookButton instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() again; whether the button receives a shared instance depends on
    // the provider's binding.
    instance.session = sessionProvider.get();
    instance.strings = stringsProvider.get();
  }
}
