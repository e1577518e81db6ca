package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.i18n.LocalizedStrings;

public final class ModelBProvider implements dagger.internal.Factory {
  private final javax.inject.Provider<LocalizedStrings> providerProvider;

  public ModelBProvider(javax.inject.Provider<LocalizedStrings> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideMessageQueue call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return provideMessageQueue();
  }

  /**
   * providerProvider is queried on every call, not once at construction.
   */
  public MessageQueue provideMessageQueue() {
    return dagger.internal.Preconditions.checkNotNull(ModelModule.provideMessageQueue(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<MessageQueue> create(javax.inject.Provider<LocalizedStrings> providerProvider) {
    return new ModelBProvider(providerProvider);
  }
}
