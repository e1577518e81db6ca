package com.landaza.acorn.providers;

/**
 * The shared instance holds no state; each provideSecondaryTimer call yields a new object.
 */
public final class SecondaryTimerProvider implements a.a.b_2 {
  private static final SecondaryTimerProvider INSTANCE = new SecondaryTimerProvider();

  @Override
  public Object c() {
    return provideSecondaryTimer();
  }

  public com.badlogic.gdx.i provideSecondaryTimer() {
    return a.a.d.a(GdxTimerModule.provideTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<com.badlogic.gdx.i> create() {
    return INSTANCE;
  }
}
