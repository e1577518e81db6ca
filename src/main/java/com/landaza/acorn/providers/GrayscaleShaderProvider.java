/*
 * Wraps GrayscaleShaderFactory so that each get() reads both shader files again and compiles a
 * separate ShaderProgram.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GrayscaleShaderProvider implements Factory {
  private static final GrayscaleShaderProvider INSTANCE = new GrayscaleShaderProvider();

  @Override
  public Object get() {
    return provideGrayscaleShader();
  }

  public ShaderProgram provideGrayscaleShader() {
    // This check cannot catch a failed compile, because an uncompiled program is still a non-null
    // object.
    return Preconditions.checkNotNull(
        GrayscaleShaderFactory.createGrayscaleShader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShaderProgram> create() {
    return INSTANCE;
  }
}
