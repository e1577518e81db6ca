/*
 * Supplies a new RestSessionManager, typed as SessionManager, from RendererFactories on each
 * get(). create() shares the one stateless INSTANCE among all callers.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.auth.SessionManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionManagerProvider implements Factory {
  private static final SessionManagerProvider INSTANCE = new SessionManagerProvider();

  @Override
  public Object get() {
    return provideSessionManager();
  }

  public SessionManager provideSessionManager() {
    return Preconditions.checkNotNull(
        RendererFactories.createSessionManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionManager> create() {
    return INSTANCE;
  }
}
