package com.landaza.acorn.providers;

import de.talvevex.gdxdialogs.core.GDXDialogs;

/**
 * Holds no state, so create() always hands out one shared instance; each get() call still runs the
 * module again.
 */
public final class DialogsProvider implements dagger.internal.Factory {
  private static final DialogsProvider INSTANCE = new DialogsProvider();

  @Override
  public Object get() {
    return provideDialogs();
  }

  public GDXDialogs provideDialogs() {
    return dagger.internal.Preconditions.checkNotNull(DialogsSystemModule.provideDialogs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<GDXDialogs> create() {
    return INSTANCE;
  }
}
