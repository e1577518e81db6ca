/*
 * Supplies TokenRefreshHandler objects through one shared stateless factory; each get() asks
 * FirebaseModule for a new handler and rejects null.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.handler.TokenRefreshHandler;

public final class DataStoreProvider implements dagger.internal.Factory {
  private static final DataStoreProvider INSTANCE = new DataStoreProvider();

  @Override
  public Object get() {
    return provideTokenRefreshHandler();
  }

  public TokenRefreshHandler provideTokenRefreshHandler() {
    return dagger.internal.Preconditions.checkNotNull(FirebaseModule.provideTokenRefreshHandler(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The raw instance is returned as a typed Factory by unchecked conversion, and get() returns
   * only what provideTokenRefreshHandler returns.
   */
  public static dagger.internal.Factory<TokenRefreshHandler> create() {
    return INSTANCE;
  }
}
