/*
 * Greys out the game and blocks input while suspended. suspend swaps in the injected grayscale
 * shader, the grayscale palette colour and a null input processor, and resume puts the saved
 * values back. A repeated suspend or resume does nothing.
 */
package com.landaza.acorn.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.providers.ComponentHolder;

// Saves the batch state, palette colour and input processor on suspend() and restores them on resume().
public class InputSuspender {
    public ShaderProgram grayscaleShader;

    public SpriteBatch spriteBatch;

    public InputMultiplexer inputMultiplexer;

    private ShaderProgram savedShader;

    private Color savedColor;

    private InputProcessor savedInputProcessor;
    /**
     * Stops a second suspend from overwriting the saved values with the grayscale ones, which
     * resume would then restore.
     */
    private boolean suspended;

    public InputSuspender() {
        ComponentHolder.component.inject(this);
    }

    public void suspend() {
        if (!suspended) {
            suspended = true;
            savedShader = spriteBatch.getShader();
            savedColor = ColorPalette.currentColor;
            savedInputProcessor = Gdx.input.getInputProcessor();
            spriteBatch.setShader(grayscaleShader);
            ColorPalette.currentColor = ColorPalette.grayscale;
            // With a null processor, libGDX delivers input events to no handler until resume.
            Gdx.input.setInputProcessor(null);
        }
    }

    public void resume() {
        if (suspended) {
            suspended = false;
            spriteBatch.setShader(savedShader);
            ColorPalette.currentColor = savedColor;
            Gdx.input.setInputProcessor(savedInputProcessor);
        }
    }
}
