package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;

public final class JsonProvider implements a.a.b_2 {
  private static final JsonProvider INSTANCE = new JsonProvider();

  @Override
  public Object c() {
    return provideJson();
  }

  /**
   * Each call delegates to JsonModule.provideJson(); the shared INSTANCE keeps no state.
   */
  public Json provideJson() {
    return a.a.d.a(JsonModule.provideJson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a.a.b_2<Json> create() {
    return INSTANCE;
  }
}
