package com.landaza.acorn.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.b_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.glutils.q;
import com.badlogic.gdx.i;
import com.badlogic.gdx.j;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.providers.ComponentHolder;

// Saves the batch state, palette colour and input processor on suspend() and restores them on resume().
public class InputSuspender {
    public q framebuffer;

    public m spriteBatch;

    public i viewport;

    private q savedFramebuffer;

    private b_2 savedColor;

    private j savedInputProcessor;
    private boolean suspended;

    public InputSuspender() {
        ComponentHolder.component.inject(this);
    }

    public void suspend() {
        // Because of the flag, a second suspend does nothing, so it cannot overwrite the saved
        // state with the suspended values.
        if (!suspended) {
            suspended = true;
            savedFramebuffer = spriteBatch.h();
            savedColor = ColorPalette.currentColor;
            savedInputProcessor = Gdx.input.d();
            spriteBatch.a(framebuffer);
            ColorPalette.currentColor = ColorPalette.grayscale;
            Gdx.input.a((j) null);
        }
    }

    public void resume() {
        // resume without a prior suspend does nothing. Otherwise the three saved parts are
        // restored.
        if (suspended) {
            suspended = false;
            spriteBatch.a(savedFramebuffer);
            ColorPalette.currentColor = savedColor;
            Gdx.input.a(savedInputProcessor);
        }
    }
}
