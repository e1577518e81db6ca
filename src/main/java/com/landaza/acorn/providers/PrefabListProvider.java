/*
 * Supplies PrefabList objects through one shared stateless factory; each get() builds a new list
 * over the internal prefabs path through SceneModule, so repeated calls construct separate lists.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.container.PrefabList;

public final class PrefabListProvider implements dagger.internal.Factory {
  private static final PrefabListProvider INSTANCE = new PrefabListProvider();

  @Override
  public Object get() {
    return providePrefabList();
  }

  public PrefabList providePrefabList() {
    return dagger.internal.Preconditions.checkNotNull(SceneModule.providePrefabList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<PrefabList> create() {
    return INSTANCE;
  }
}
