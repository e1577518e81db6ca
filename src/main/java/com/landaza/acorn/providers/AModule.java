package com.landaza.acorn.providers;

import com.landaza.acorn.ads.AdManager;

public final class AModule implements a.a.b_2 {
  private static final AModule INSTANCE = new AModule();

  @Override
  public Object c() {
    return provideA();
  }

  /**
   * Despite the class name, this returns a new AdManager per call, taken from CoreModule.
   */
  public AdManager provideA() {
    return a.a.d.a(CoreModule.provideCoreService(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<AdManager> create() {
    return INSTANCE;
  }
}
