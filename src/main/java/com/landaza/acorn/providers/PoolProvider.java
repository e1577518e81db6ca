/*
 * Supplies RestClient objects through a single shared stateless factory; each get() builds a new
 * client through PoolModule, so separate calls never share one client.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.rest.RestClient;

public final class PoolProvider implements dagger.internal.Factory {
  private static final PoolProvider INSTANCE = new PoolProvider();

  @Override
  public Object get() {
    return provideRestClient();
  }

  public RestClient provideRestClient() {
    return dagger.internal.Preconditions.checkNotNull(PoolModule.provideRestClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<RestClient> create() {
    return INSTANCE;
  }
}
