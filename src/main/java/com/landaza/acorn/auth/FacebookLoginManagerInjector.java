/*
 * Dagger members injector for FacebookLoginManager: it holds one provider per dependency and, on
 * each injectMembers call, takes a value from every provider and writes it into the matching
 * public field. create is a static factory around the same constructor.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Preferences;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.rest.RestClient;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class FacebookLoginManagerInjector implements MembersInjector<FacebookLoginManager> {
  private final Provider<Preferences> preferencesProvider;
  private final Provider<RestClient> restClientProvider;
  private final Provider<LocalizedStrings> stringsProvider;
  private final Provider<InputSuspender> progressProvider;

  public FacebookLoginManagerInjector(
      Provider<Preferences> preferencesProvider,
      Provider<RestClient> restClientProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<InputSuspender> progressProvider) {  
    // These asserts fire only when the JVM runs with assertions enabled; otherwise a null provider
    // is stored and fails later at get().
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert restClientProvider != null;
    this.restClientProvider = restClientProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
  }

  public static MembersInjector<FacebookLoginManager> create(
      Provider<Preferences> preferencesProvider,
      Provider<RestClient> restClientProvider,
      Provider<LocalizedStrings> stringsProvider,
      Provider<InputSuspender> progressProvider) {  
    return new FacebookLoginManagerInjector(preferencesProvider, restClientProvider, stringsProvider, progressProvider);
  }

  @Override
  public void injectMembers(FacebookLoginManager instance) {  
    // A null instance is rejected up front; each provider's get() is called once per injection, so
    // a provider that builds new objects gives each instance its own.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.preferences = preferencesProvider.get();
    instance.restClient = restClientProvider.get();
    instance.strings = stringsProvider.get();
    instance.progress = progressProvider.get();
  }
}
