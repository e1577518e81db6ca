package com.landaza.acorn.providers;

import com.badlogic.gdx.Preferences;

public final class PreferencesProvider implements a.a.b_2 {
  private static final PreferencesProvider INSTANCE = new PreferencesProvider();

  @Override
  public Object c() {
    return providePreferences();
  }

  /**
   * Each call asks Gdx.app again, so this works only once the libGDX application exists.
   */
  public Preferences providePreferences() {
    return a.a.d.a(PreferencesModule.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Preferences> create() {
    return INSTANCE;
  }
}
