package com.landaza.acorn.providers;

import com.landaza.acorn.handler.RemoteMessageHandler;

/**
 * The shared instance holds no state, and each call returns a new RemoteMessageHandler from
 * provideRemoteMessageHandler.
 */
public final class UnitsProvider implements dagger.internal.Factory {
  private static final UnitsProvider INSTANCE = new UnitsProvider();

  @Override
  public Object get() {
    return provideRemoteMessageHandler();
  }

  public RemoteMessageHandler provideRemoteMessageHandler() {
    return dagger.internal.Preconditions.checkNotNull(FirebaseModule.provideRemoteMessageHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RemoteMessageHandler> create() {
    return INSTANCE;
  }
}
