package com.landaza.acorn.providers;

import com.landaza.acorn.rest.RestClient;

public final class PoolProvider implements a.a.b_2 {
  private static final PoolProvider INSTANCE = new PoolProvider();

  @Override
  public Object c() {
    return providePool();
  }

  /**
   * Each call yields a separate RestClient; only the provider instance is shared.
   */
  public RestClient providePool() {
    return a.a.d.a(PoolModule.providePool(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<RestClient> create() {
    return INSTANCE;
  }
}
