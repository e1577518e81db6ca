/*
 * Supplies EntityFactory objects through one shared stateless factory; every get() builds a new
 * EntityFactory through SceneModule, so two callers never share one unless they pass it along.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.scene.play.factory.EntityFactory;

public final class ScenePlayProvider implements dagger.internal.Factory {
  private static final ScenePlayProvider INSTANCE = new ScenePlayProvider();

  @Override
  public Object get() {
    return provideEntityFactory();
  }

  public EntityFactory provideEntityFactory() {
    return dagger.internal.Preconditions.checkNotNull(SceneModule.provideEntityFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<EntityFactory> create() {
    return INSTANCE;
  }
}
