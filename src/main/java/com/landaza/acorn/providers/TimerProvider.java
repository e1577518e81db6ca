package com.landaza.acorn.providers;

/**
 * The shared instance holds no state; each provideTimer call yields a new object.
 */
public final class TimerProvider implements a.a.b_2 {
  private static final TimerProvider INSTANCE = new TimerProvider();

  @Override
  public Object c() {
    return provideTimer();
  }

  public com.badlogic.gdx.i provideTimer() {
    return a.a.d.a(GdxTimerModule.provideSecondaryTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<com.badlogic.gdx.i> create() {
    return INSTANCE;
  }
}
