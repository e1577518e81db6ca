/*
 * Delivers a new MenuModelImpl, typed as MenuModel, on each get() by calling ModelFactories.
 * create() always gives back the same stateless INSTANCE.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.o.videoreward.MenuModel;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MenuModelProvider implements Factory {
  private static final MenuModelProvider INSTANCE = new MenuModelProvider();

  @Override
  public Object get() {
    return provideMenuModel();
  }

  public MenuModel provideMenuModel() {
    return Preconditions.checkNotNull(
        ModelFactories.createMenuModel(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MenuModel> create() {
    return INSTANCE;
  }
}
