/*
 * Returns a new HudModelImpl as a HudModel on each get(), via ModelFactories. The singleton
 * INSTANCE holds no state, so create() can give it to every caller.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.o.levels.HudModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HudModelProvider implements Factory {
  private static final HudModelProvider INSTANCE = new HudModelProvider();

  @Override
  public Object get() {
    return provideHudModel();
  }

  public HudModel provideHudModel() {
    return Preconditions.checkNotNull(
        ModelFactories.createHudModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HudModel> create() {
    return INSTANCE;
  }
}
