package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;

public final class ModelAProvider implements a.a.b_2 {
  private final javax.a.a_2<LocalizedStrings> providerProvider;

  public ModelAProvider(javax.a.a_2<LocalizedStrings> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideModelA call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object c() {
    return provideModelA();
  }

  /**
   * providerProvider is queried on every call, not once at construction.
   */
  public GameDialogs provideModelA() {
    return a.a.d.a(ModelModule.provideModelA(providerProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<GameDialogs> create(javax.a.a_2<LocalizedStrings> providerProvider) {
    return new ModelAProvider(providerProvider);
  }
}
