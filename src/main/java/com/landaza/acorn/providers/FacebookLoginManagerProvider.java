/*
 * Supplies a new FacebookLoginManager, built by RendererFactories and typed as GoogleAuthService,
 * on every get() call. create() always returns the same stateless INSTANCE, so any number of
 * callers can share it.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.auth.GoogleAuthService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FacebookLoginManagerProvider implements Factory {
  private static final FacebookLoginManagerProvider INSTANCE = new FacebookLoginManagerProvider();

  @Override
  public Object get() {
    return provideFacebookLoginManager();
  }

  public GoogleAuthService provideFacebookLoginManager() {
    return Preconditions.checkNotNull(
        RendererFactories.createFacebookLoginManager(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAuthService> create() {
    return INSTANCE;
  }
}
