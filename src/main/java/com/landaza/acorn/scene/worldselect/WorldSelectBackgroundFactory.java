/*
 * Holds three providers and, on each injectMembers call, takes one value from each and writes it
 * into the matching public field of a WorldSelectBackground. create is only a static shortcut to
 * the constructor.
 */
package com.landaza.acorn.scene.worldselect;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.landaza.acorn.services.LevelLifecycle;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills batch, levelLifecycle and shader of WorldSelectBackground. Its constructor uses batch right
 * after injection, so batchProvider must yield a usable batch.
 */
public final class WorldSelectBackgroundFactory implements MembersInjector<WorldSelectBackground> {
    private final Provider<SpriteBatch> batchProvider;
    private final Provider<LevelLifecycle> settingsProvider;
    private final Provider<ShaderProgram> shaderProvider;

    public WorldSelectBackgroundFactory(
            Provider<SpriteBatch> batchProvider,
            Provider<LevelLifecycle> settingsProvider,
            Provider<ShaderProgram> shaderProvider) {
        // These asserts run only when JVM assertions are enabled; otherwise a null provider is
        // stored and fails later in injectMembers.
        assert batchProvider != null;
        this.batchProvider = batchProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert shaderProvider != null;
        this.shaderProvider = shaderProvider;
    }

    public static MembersInjector<WorldSelectBackground> create(
            Provider<SpriteBatch> batchProvider,
            Provider<LevelLifecycle> settingsProvider,
            Provider<ShaderProgram> shaderProvider) {
        return new WorldSelectBackgroundFactory(
                batchProvider,
                settingsProvider,
                shaderProvider);
    }

    @Override
    public void injectMembers(WorldSelectBackground instance) {
        // Rejects null before any provider is asked for a value, so no field is half-filled.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // get is called on every injection, so whether instances are shared is up to each
        // provider.
        instance.batch = batchProvider.get();
        instance.levelLifecycle = settingsProvider.get();
        instance.shader = shaderProvider.get();
    }
}
