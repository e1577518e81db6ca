/*
 * Wraps CollectionModule in a stateless factory: create() always returns the same instance, and
 * each get() goes through provideEventDispatcher to build a new dispatcher.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;

public final class CollectionProvider implements dagger.internal.Factory {
  private static final CollectionProvider INSTANCE = new CollectionProvider();

  @Override
  public Object get() {
    return provideEventDispatcher();
  }

  public EventDispatcher<GameEvent> provideEventDispatcher() {
    // checkNotNull throws a NullPointerException with this message if the module ever returns
    // null.
    return dagger.internal.Preconditions.checkNotNull(CollectionModule.provideEventDispatcher(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<EventDispatcher<GameEvent>> create() {
    return INSTANCE;
  }
}
