package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;

public final class ModelAProvider implements dagger.internal.Factory {
  private final javax.inject.Provider<LocalizedStrings> providerProvider;

  public ModelAProvider(javax.inject.Provider<LocalizedStrings> providerProvider) {
    // The assert runs only with assertions enabled. Without them, a null argument is stored and
    // fails on the first provideGameDialogs call.
    assert providerProvider != null;
    this.providerProvider = providerProvider;
  }

  @Override
  public Object get() {
    return provideGameDialogs();
  }

  /**
   * providerProvider is queried on every call, not once at construction.
   */
  public GameDialogs provideGameDialogs() {
    return dagger.internal.Preconditions.checkNotNull(ModelModule.provideGameDialogs(providerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<GameDialogs> create(javax.inject.Provider<LocalizedStrings> providerProvider) {
    return new ModelAProvider(providerProvider);
  }
}
