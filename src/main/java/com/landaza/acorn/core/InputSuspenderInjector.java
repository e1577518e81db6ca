/*
 * Supplies an InputSuspender's shader, batch and multiplexer from three providers. create is a
 * static factory that only calls the constructor, and injectMembers takes one value from each
 * provider on every call.
 */
package com.landaza.acorn.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.InputMultiplexer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets grayscaleShader, spriteBatch and inputMultiplexer on an InputSuspender.
 */
public final class InputSuspenderInjector implements MembersInjector<InputSuspender> {
    /**
     * The providers are kept rather than their values, so each injection gets whatever the
     * provider returns at that time.
     */
    private final Provider<ShaderProgram> grayscaleShaderProvider;
    private final Provider<SpriteBatch> spriteBatchProvider;
    private final Provider<InputMultiplexer> inputMultiplexerProvider;

    public InputSuspenderInjector(Provider<ShaderProgram> grayscaleShaderProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<InputMultiplexer> inputMultiplexerProvider) {
        // The asserts check only when assertions are enabled; otherwise a null provider is kept
        // and throws on get() in injectMembers.
        assert grayscaleShaderProvider != null;
        this.grayscaleShaderProvider = grayscaleShaderProvider;
        assert spriteBatchProvider != null;
        this.spriteBatchProvider = spriteBatchProvider;
        assert inputMultiplexerProvider != null;
        this.inputMultiplexerProvider = inputMultiplexerProvider;
    }

    /**
     * Returns the injector as its interface type, the same object the constructor would build.
     */
    public static MembersInjector<InputSuspender> create(Provider<ShaderProgram> grayscaleShaderProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<InputMultiplexer> inputMultiplexerProvider) {
        return new InputSuspenderInjector(grayscaleShaderProvider, spriteBatchProvider, inputMultiplexerProvider);
    }

    @Override
    public void injectMembers(InputSuspender instance) {
        // A null target throws before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // suspend() reads spriteBatch and grayscaleShader, so both must be set first. A throwing
            // get() leaves the later fields null.
            instance.grayscaleShader = grayscaleShaderProvider.get();
            instance.spriteBatch = spriteBatchProvider.get();
            instance.inputMultiplexer = inputMultiplexerProvider.get();
        }
    }
}
