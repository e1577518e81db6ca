package com.landaza.acorn.providers;

import de.talvevex.gdxdialogs.core.GDXDialogs;

/**
 * Holds no state, so create() always hands out one shared instance; each c() call still runs the
 * module again.
 */
public final class DialogsProvider implements a.a.b_2 {
  private static final DialogsProvider INSTANCE = new DialogsProvider();

  @Override
  public Object c() {
    return provideDialogs();
  }

  public GDXDialogs provideDialogs() {
    return a.a.d.a(DialogsSystemModule.provideDialogs(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<GDXDialogs> create() {
    return INSTANCE;
  }
}
