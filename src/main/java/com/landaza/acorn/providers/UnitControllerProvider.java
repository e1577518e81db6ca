/*
 * Wraps the InputMultiplexer from its injected Provider in a new InputDispatcher on each get().
 * Because the provider object carries that dependency, create() makes a new one per call.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.InputMultiplexer;
import com.landaza.acorn.handler.InputDispatcher;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UnitControllerProvider implements Factory {
  /**
   * Read on every provideInputDispatcher() call. If it returns a shared multiplexer, each
   * dispatcher built here wraps that same object.
   */
  private final Provider<InputMultiplexer> inputProvider;

  @Override
  public Object get() {
    return provideInputDispatcher();
  }

  public UnitControllerProvider(Provider<InputMultiplexer> inputProvider) {
    // The assert is checked only under -ea. Otherwise a null provider fails with a
    // NullPointerException when get() first runs.
    assert inputProvider != null;
    this.inputProvider = inputProvider;
  }

  public InputDispatcher provideInputDispatcher() {
    return Preconditions.checkNotNull(
        UnitFactories.createInputDispatcher(inputProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputDispatcher> create(Provider<InputMultiplexer> inputProvider) {
    return new UnitControllerProvider(inputProvider);
  }
}
