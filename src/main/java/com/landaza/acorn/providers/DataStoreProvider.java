package com.landaza.acorn.providers;

import com.landaza.acorn.handler.TokenRefreshHandler;

/**
 * The shared instance holds no state, and each call returns a new TokenRefreshHandler from
 * FirebaseModule.
 */
public final class DataStoreProvider implements a.a.b_2 {
  private static final DataStoreProvider INSTANCE = new DataStoreProvider();

  @Override
  public Object c() {
    return provideDataStore();
  }

  public TokenRefreshHandler provideDataStore() {
    return a.a.d.a(FirebaseModule.provideDataStore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<TokenRefreshHandler> create() {
    return INSTANCE;
  }
}
