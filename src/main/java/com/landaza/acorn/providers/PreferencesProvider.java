/*
 * Supplies Preferences through one shared stateless factory; each get() asks Gdx.app for the
 * acorn.prod.pref store through PreferencesModule and throws a NullPointerException if that
 * returns null.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Preferences;

public final class PreferencesProvider implements dagger.internal.Factory {
  private static final PreferencesProvider INSTANCE = new PreferencesProvider();

  @Override
  public Object get() {
    return providePreferences();
  }

  public Preferences providePreferences() {
    return dagger.internal.Preconditions.checkNotNull(PreferencesModule.providePreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Preferences> create() {
    return INSTANCE;
  }
}
