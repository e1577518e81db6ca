/*
 * Supplies libGDX Json objects through one shared stateless factory; each get() calls
 * JsonModule.provideJson and throws a NullPointerException if it returns null.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;

public final class JsonProvider implements dagger.internal.Factory {
  private static final JsonProvider INSTANCE = new JsonProvider();

  @Override
  public Object get() {
    return provideJson();
  }

  public Json provideJson() {
    return dagger.internal.Preconditions.checkNotNull(JsonModule.provideJson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<Json> create() {
    return INSTANCE;
  }
}
