/*
 * Builds a new IdleTimeout from an event dispatcher for GameEvent and a GameDialogs, both fetched
 * from injected Providers on each get(). Because it holds those two dependencies, create() returns
 * a new provider object per call instead of a static singleton.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.handler.IdleTimeout;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UnitProvider implements Factory {
  /**
   * Supplies the event dispatcher passed as IdleTimeout's first argument.
   */
  private final Provider<EventDispatcher<GameEvent>> eventBusProvider;

  /**
   * Supplies the GameDialogs passed as IdleTimeout's second argument.
   */
  private final Provider<GameDialogs> registryProvider;

  @Override
  public Object get() {
    return provideIdleTimeout();
  }

  public UnitProvider(Provider<EventDispatcher<GameEvent>> eventBusProvider,
      Provider<GameDialogs> registryProvider) {
    // Both asserts run only with -ea. Without it, a null provider is noticed only when
    // provideIdleTimeout calls get() on it.
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;
    assert registryProvider != null;
    this.registryProvider = registryProvider;
  }

  public IdleTimeout provideIdleTimeout() {
    // eventBusProvider.get() runs before registryProvider.get() because Java evaluates arguments
    // left to right. This order matters if either provider has side effects.
    return Preconditions.checkNotNull(
        UnitFactories.createIdleTimeout(eventBusProvider.get(), registryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdleTimeout> create(
      Provider<EventDispatcher<GameEvent>> eventBusProvider,
      Provider<GameDialogs> registryProvider) {
    return new UnitProvider(eventBusProvider, registryProvider);
  }
}
