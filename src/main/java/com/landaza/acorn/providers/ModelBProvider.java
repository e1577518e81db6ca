package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.i18n.LocalizedStrings;

public final class ModelBProvider implements a.a.b_2 {
  private final javax.a.a_2<LocalizedStrings> providerProvider;

  public ModelBProvider(javax.a.a_2<LocalizedStrings> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideModelB call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object c() {
    return provideModelB();
  }

  /**
   * providerProvider is queried on every call, not once at construction.
   */
  public MessageQueue provideModelB() {
    return a.a.d.a(ModelModule.provideModelB(providerProvider.c()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<MessageQueue> create(javax.a.a_2<LocalizedStrings> providerProvider) {
    return new ModelBProvider(providerProvider);
  }
}
