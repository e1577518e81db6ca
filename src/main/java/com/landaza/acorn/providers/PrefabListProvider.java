package com.landaza.acorn.providers;

import com.landaza.acorn.container.PrefabList;

public final class PrefabListProvider implements a.a.b_2 {
  private static final PrefabListProvider INSTANCE = new PrefabListProvider();

  @Override
  public Object c() {
    return providePrefabList();
  }

  /**
   * Rebuilds the PrefabList from the "prefabs" path on each call rather than reusing one.
   */
  public PrefabList providePrefabList() {
    return a.a.d.a(SceneModule.providePrefabList(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<PrefabList> create() {
    return INSTANCE;
  }
}
