package com.landaza.acorn.providers;

import com.landaza.acorn.handler.RemoteMessageHandler;

/**
 * The shared instance holds no state, and each call returns a new RemoteMessageHandler from
 * provideSession.
 */
public final class UnitsProvider implements a.a.b_2 {
  private static final UnitsProvider INSTANCE = new UnitsProvider();

  @Override
  public Object c() {
    return provideUnits();
  }

  public RemoteMessageHandler provideUnits() {
    return a.a.d.a(FirebaseModule.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<RemoteMessageHandler> create() {
    return INSTANCE;
  }
}
