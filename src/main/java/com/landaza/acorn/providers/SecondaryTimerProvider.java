/*
 * Supplies InputMultiplexer objects through one shared stateless factory, building a new
 * multiplexer on each get().
 */
package com.landaza.acorn.providers;

public final class SecondaryTimerProvider implements dagger.internal.Factory {
  private static final SecondaryTimerProvider INSTANCE = new SecondaryTimerProvider();

  @Override
  public Object get() {
    return provideSecondaryTimer();
  }

  public com.badlogic.gdx.InputMultiplexer provideSecondaryTimer() {
    // Each result starts with no processors and is independent of every other multiplexer handed
    // out.
    return dagger.internal.Preconditions.checkNotNull(GdxTimerModule.provideTimer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<com.badlogic.gdx.InputMultiplexer> create() {
    return INSTANCE;
  }
}
