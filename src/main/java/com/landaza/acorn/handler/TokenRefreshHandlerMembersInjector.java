/*
 * Members injector that fills a TokenRefreshHandler's three public fields (account holder, REST
 * client and messaging service) from their providers, in that order. The handler's constructor
 * triggers it through the component, so update and the refresh callback find the fields set.
 */
package com.landaza.acorn.handler;

import dagger.MembersInjector;
import javax.inject.Provider;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.rest.RestClient;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;

public final class TokenRefreshHandlerMembersInjector implements MembersInjector<TokenRefreshHandler> {
  private final Provider<AccountHolder> userSessionProvider;
  private final Provider<RestClient> networkClientProvider;
  private final Provider<FirebaseFCM> fcmProvider;

  public TokenRefreshHandlerMembersInjector(
      Provider<AccountHolder> userSessionProvider, 
      Provider<RestClient> networkClientProvider, 
      Provider<FirebaseFCM> fcmProvider) {  
    // These checks run only with assertions enabled; otherwise a null provider is stored and fails
    // when injection calls it.
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
    assert networkClientProvider != null;
    this.networkClientProvider = networkClientProvider;
    assert fcmProvider != null;
    this.fcmProvider = fcmProvider;
  }

  public static MembersInjector<TokenRefreshHandler> create(
      Provider<AccountHolder> userSessionProvider, 
      Provider<RestClient> networkClientProvider, 
      Provider<FirebaseFCM> fcmProvider) {  
      return new TokenRefreshHandlerMembersInjector(userSessionProvider, networkClientProvider, fcmProvider);
  }

  @Override
  public void injectMembers(TokenRefreshHandler instance) {  
    // A null target fails immediately, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is consulted on every injection call.
    instance.userSession = userSessionProvider.get();
    instance.networkClient = networkClientProvider.get();
    instance.fcm = fcmProvider.get();
  }
}
