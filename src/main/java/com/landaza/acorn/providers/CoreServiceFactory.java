package com.landaza.acorn.providers;

import com.landaza.acorn.core.InputSuspender;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One stateless INSTANCE is shared. Each get() yields a new InputSuspender from
 * createInputSuspender(), so the null check never fails.
 */
public final class CoreServiceFactory implements Factory {
  private static final CoreServiceFactory INSTANCE = new CoreServiceFactory();

  @Override
  public Object get() {
    return (provideInputSuspender());
  }

  public InputSuspender provideInputSuspender() {
    return
        Preconditions.checkNotNull(
            ServiceModule.createInputSuspender(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<InputSuspender> create() {
    return INSTANCE;
  }
}
