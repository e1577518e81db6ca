/*
 * Fills the renderer, viewport and camera fields of a SweepEffect from three providers. create
 * builds an instance of the injector. Each injectMembers call asks every provider afresh, so
 * whether effects share these objects depends on the providers.
 */
package com.landaza.acorn.scene.effect;

import dagger.MembersInjector;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;

import javax.inject.Provider;

public final class SweepEffectFactory implements MembersInjector<SweepEffect> {
    private final Provider<ShapeRenderer> shapeRendererProvider;

    private final Provider<Viewport> viewportProvider;

    private final Provider<com.badlogic.gdx.graphics.Camera> cameraProvider;

    public SweepEffectFactory(
            Provider<ShapeRenderer> shapeRendererProvider, Provider<Viewport> viewportProvider, Provider<com.badlogic.gdx.graphics.Camera> cameraProvider) {
        // These checks run only when Java assertions are enabled; otherwise a null provider shows
        // up later as a NullPointerException inside injectMembers.
        assert shapeRendererProvider != null;
        this.shapeRendererProvider = shapeRendererProvider;
        assert viewportProvider != null;
        this.viewportProvider = viewportProvider;
        assert cameraProvider != null;
        this.cameraProvider = cameraProvider;
    }

    public static MembersInjector<SweepEffect> create(
            Provider<ShapeRenderer> shapeRendererProvider, Provider<Viewport> viewportProvider, Provider<com.badlogic.gdx.graphics.Camera> cameraProvider) {
        return new SweepEffectFactory(shapeRendererProvider, viewportProvider, cameraProvider);
    }

    @Override
    public void injectMembers(SweepEffect instance) {
        // Rejecting null up front gives a clearer message than the field assignments below would.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // All three public fields must be set before onProgress runs, because it dereferences each
        // of them.
        instance.renderer = shapeRendererProvider.get();
        instance.viewport = viewportProvider.get();
        instance.camera = cameraProvider.get();
    }
}
