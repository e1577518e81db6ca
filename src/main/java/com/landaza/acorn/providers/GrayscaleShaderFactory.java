/*
 * Loads the grayscale vertex and fragment shaders from internal assets and compiles them into one
 * program.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class GrayscaleShaderFactory {

    static ShaderProgram createGrayscaleShader() {
        ShaderProgram shaderProgram = new ShaderProgram(
                Gdx.files.internal("shader/grayscale.vs"),
                Gdx.files.internal("shader/grayscale.fs")
        );

        // Logs the shader log if compilation failed
        if (!shaderProgram.isCompiled())
            Gdx.app.log(GrayscaleShaderFactory.class.getSimpleName(), shaderProgram.getLog());

        // A failed compile does not throw. The program is returned uncompiled after its log is
        // written, so isCompiled() on the result tells whether it can be used.
        return shaderProgram;
    }

}
