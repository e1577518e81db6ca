package com.landaza.acorn.providers;

import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;

public final class CollectionProvider implements a.a.b_2 {
  private static final CollectionProvider INSTANCE = new CollectionProvider();

  @Override
  public Object c() {
    return provideCollection();
  }

  /**
   * Each call yields a distinct EventDispatcher. Code that needs one shared dispatcher must keep
   * the returned instance rather than call again.
   */
  public EventDispatcher<GameEvent> provideCollection() {
    return a.a.d.a(CollectionModule.provideCollection(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<EventDispatcher<GameEvent>> create() {
    return INSTANCE;
  }
}
