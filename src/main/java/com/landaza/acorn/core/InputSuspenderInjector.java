package com.landaza.acorn.core;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.InputMultiplexer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets framebuffer, spriteBatch and viewport on an InputSuspender.
 */
public final class InputSuspenderInjector implements MembersInjector<InputSuspender> {
    private final Provider<ShaderProgram> framebufferProvider;
    private final Provider<SpriteBatch> spriteBatchProvider;
    private final Provider<InputMultiplexer> viewportProvider;

    /**
     * The asserts run only with assertions enabled. Otherwise a null provider fails at get()
     * during injection.
     */
    public InputSuspenderInjector(Provider<ShaderProgram> framebufferProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<InputMultiplexer> viewportProvider) {
        assert framebufferProvider != null;
        this.framebufferProvider = framebufferProvider;
        assert spriteBatchProvider != null;
        this.spriteBatchProvider = spriteBatchProvider;
        assert viewportProvider != null;
        this.viewportProvider = viewportProvider;
    }

    public static MembersInjector<InputSuspender> create(Provider<ShaderProgram> framebufferProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<InputMultiplexer> viewportProvider) {
        return new InputSuspenderInjector(framebufferProvider, spriteBatchProvider, viewportProvider);
    }

    @Override
    public void injectMembers(InputSuspender instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // suspend() reads spriteBatch and framebuffer, so both must be set first. A throwing
            // get() leaves the later fields null.
            instance.framebuffer = framebufferProvider.get();
            instance.spriteBatch = spriteBatchProvider.get();
            instance.viewport = viewportProvider.get();
        }
    }
}
