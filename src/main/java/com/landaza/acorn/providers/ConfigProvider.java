package com.landaza.acorn.providers;

import com.landaza.acorn.i18n.LocalizedStrings;

public final class ConfigProvider implements a.a.b_2 {
  private static final ConfigProvider INSTANCE = new ConfigProvider();

  @Override
  public Object c() {
    return provideConfig();
  }

  /**
   * Each call yields a separate LocalizedStrings instance, while create() always returns the same
   * provider.
   */
  public LocalizedStrings provideConfig() {
    return a.a.d.a(ConfigModule.provideConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<LocalizedStrings> create() {
    return INSTANCE;
  }
}
