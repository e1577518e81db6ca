/*
 * Members injector that sets the public messaging field of a RemoteMessageHandler from a provider.
 * The handler's constructor runs it through the component before registering as a listener.
 */
package com.landaza.acorn.handler;

import dagger.MembersInjector;
import javax.inject.Provider;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;

public final class RemoteMessageHandlerMembersInjector implements MembersInjector<RemoteMessageHandler> {
  private final Provider<FirebaseFCM> fcmProvider;

  public RemoteMessageHandlerMembersInjector(Provider<FirebaseFCM> fcmProvider) {  
    // Checked only when assertions are enabled; otherwise a null provider fails later, at
    // injection.
    assert fcmProvider != null;
    this.fcmProvider = fcmProvider;
  }

  public static MembersInjector<RemoteMessageHandler> create(Provider<FirebaseFCM> fcmProvider) {  
      return new RemoteMessageHandlerMembersInjector(fcmProvider);
  }

  @Override
  public void injectMembers(RemoteMessageHandler instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether handlers share one instance depends on
    // the provider.
    instance.fcm = fcmProvider.get();
  }
}
