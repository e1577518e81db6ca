package com.landaza.acorn.providers;

import com.landaza.acorn.scene.play.factory.EntityFactory;

public final class ScenePlayProvider implements a.a.b_2 {
  private static final ScenePlayProvider INSTANCE = new ScenePlayProvider();

  @Override
  public Object c() {
    return provideScenePlay();
  }

  /**
   * Returns a new EntityFactory on each call; only the provider itself is shared.
   */
  public EntityFactory provideScenePlay() {
    return a.a.d.a(SceneModule.provideScenePlay(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<EntityFactory> create() {
    return INSTANCE;
  }
}
