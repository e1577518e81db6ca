/*
 * Supplies InputMultiplexer objects through one shared stateless factory; each get() builds a new,
 * empty multiplexer, so processors added to one are not seen by another.
 */
package com.landaza.acorn.providers;

public final class TimerProvider implements dagger.internal.Factory {
  private static final TimerProvider INSTANCE = new TimerProvider();

  @Override
  public Object get() {
    return provideTimer();
  }

  public com.badlogic.gdx.InputMultiplexer provideTimer() {
    return dagger.internal.Preconditions.checkNotNull(GdxTimerModule.provideSecondaryTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<com.badlogic.gdx.InputMultiplexer> create() {
    return INSTANCE;
  }
}
