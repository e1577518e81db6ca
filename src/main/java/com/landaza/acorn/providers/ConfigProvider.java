/*
 * Exposes LocalizedStrings through a single stateless factory; every get() runs ConfigModule
 * again, so two get() calls return two distinct objects, and a null result throws.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.i18n.LocalizedStrings;

public final class ConfigProvider implements dagger.internal.Factory {
  private static final ConfigProvider INSTANCE = new ConfigProvider();

  @Override
  public Object get() {
    return provideLocalizedStrings();
  }

  public LocalizedStrings provideLocalizedStrings() {
    return dagger.internal.Preconditions.checkNotNull(ConfigModule.provideLocalizedStrings(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<LocalizedStrings> create() {
    return INSTANCE;
  }
}
