/*
 * Dagger members injector that fills the ten public fields of TutorialLevelScene, each from its
 * own Provider. The constructor, or the equivalent static create, stores the providers, and
 * injectMembers calls get() on every provider each time it runs, so whether two scenes share a
 * SpriteBatch or EntityFactory depends on how those providers are bound. TutorialLevelScene's
 * constructor reads these fields right after its inject call, so each one has to be set by then.
 */
package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TutorialLevelSceneMembersInjector implements MembersInjector<TutorialLevelScene> {
	private final Provider<Camera> cameraProvider;
	private final Provider<Viewport> viewportProvider;
	/**
	 * cameraProvider and hudCameraProvider have the same type, as do viewportProvider and
	 * hudViewportProvider, so only argument position keeps each pair apart in the constructor and
	 * in create.
	 */
	private final Provider<Camera> hudCameraProvider;
	private final Provider<Viewport> hudViewportProvider;
	private final Provider<SpriteBatch> spriteBatchProvider;
	private final Provider<TextureAtlas> backgroundProvider;
	private final Provider<TextureAtlas> foregroundProvider;
	private final Provider<TextureAtlas> overlayProvider;
	private final Provider<EntityFactory> hudListenerProvider;
	private final Provider<InputMultiplexer> inputProvider;

	public TutorialLevelSceneMembersInjector(Provider<Camera> cameraProvider,
			Provider<Viewport> viewportProvider,
			Provider<Camera> hudCameraProvider,
			Provider<Viewport> hudViewportProvider,
			Provider<SpriteBatch> spriteBatchProvider,
			Provider<TextureAtlas> backgroundProvider, Provider<TextureAtlas> foregroundProvider,
			Provider<TextureAtlas> overlayProvider, Provider<EntityFactory> hudListenerProvider,
			Provider<InputMultiplexer> inputProvider) {
		// These asserts run only when the JVM has assertions enabled; otherwise a null provider is
		// stored and fails later when injectMembers calls get() on it.
		assert cameraProvider != null;
		this.cameraProvider = cameraProvider;
		assert viewportProvider != null;
		this.viewportProvider = viewportProvider;
		assert hudCameraProvider != null;
		this.hudCameraProvider = hudCameraProvider;
		assert hudViewportProvider != null;
		this.hudViewportProvider = hudViewportProvider;
		assert spriteBatchProvider != null;
		this.spriteBatchProvider = spriteBatchProvider;
		assert backgroundProvider != null;
		this.backgroundProvider = backgroundProvider;
		assert foregroundProvider != null;
		this.foregroundProvider = foregroundProvider;
		assert overlayProvider != null;
		this.overlayProvider = overlayProvider;
		assert hudListenerProvider != null;
		this.hudListenerProvider = hudListenerProvider;
		assert inputProvider != null;
		this.inputProvider = inputProvider;
	}

	public static MembersInjector<TutorialLevelScene> create(Provider<Camera> cameraProvider, Provider<Viewport> viewportProvider,
			Provider<Camera> hudCameraProvider,
			Provider<Viewport> hudViewportProvider, Provider<SpriteBatch> spriteBatchProvider,
			Provider<TextureAtlas> backgroundProvider, Provider<TextureAtlas> foregroundProvider,
			Provider<TextureAtlas> overlayProvider, Provider<EntityFactory> hudListenerProvider,
			Provider<InputMultiplexer> inputProvider) {
		// Passes the arguments in the constructor's order; swapping the two Camera or two Viewport
		// providers would still compile.
		return new TutorialLevelSceneMembersInjector(cameraProvider, viewportProvider, hudCameraProvider, hudViewportProvider, spriteBatchProvider, backgroundProvider, foregroundProvider, overlayProvider, hudListenerProvider, inputProvider);
	}

	@Override
	public void injectMembers(TutorialLevelScene instance) {
		// A null instance is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Fields are assigned in declaration order, so a provider that throws leaves every later
		// field unset.
		instance.camera = cameraProvider.get();
		instance.viewport = viewportProvider.get();
		instance.hudCamera = hudCameraProvider.get();
		instance.hudViewport = hudViewportProvider.get();
		instance.spriteBatch = spriteBatchProvider.get();
		instance.background = backgroundProvider.get();
		instance.foreground = foregroundProvider.get();
		instance.overlay = overlayProvider.get();
		instance.hudListener = hudListenerProvider.get();
		instance.input = inputProvider.get();
	}
}
