/*
 * Produces a new GoogleSignInController, typed as GoogleAuthService, each time get() runs, by
 * delegating to RendererFactories. The static INSTANCE keeps no fields, so create() safely returns
 * it to all callers.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.auth.GoogleAuthService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoogleSignInControllerProvider implements Factory {
  private static final GoogleSignInControllerProvider INSTANCE = new GoogleSignInControllerProvider();

  @Override
  public Object get() {
    return provideGoogleSignInController();
  }

  public GoogleAuthService provideGoogleSignInController() {
    return Preconditions.checkNotNull(
        RendererFactories.createGoogleSignInController(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoogleAuthService> create() {
    return INSTANCE;
  }
}
