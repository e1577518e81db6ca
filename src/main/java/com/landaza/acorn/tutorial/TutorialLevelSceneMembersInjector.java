package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.a_2;
import com.badlogic.gdx.graphics.g2d.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.i;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the ten public fields of TutorialLevelScene. The scene reads them in its constructor right
 * after injection, so all of them must be set here.
 */
public final class TutorialLevelSceneMembersInjector implements MembersInjector<TutorialLevelScene> {
	/**
	 * camera and hudCamera share the type a_2, and the two viewports and the three n fields share
	 * types too. Constructor argument order alone decides which provider fills which field.
	 * Swapping two of them still compiles but crosses the fields.
	 */
	private final Provider<a_2> cameraProvider;
	private final Provider<Viewport> viewportProvider;
	private final Provider<a_2> hudCameraProvider;
	private final Provider<Viewport> hudViewportProvider;
	private final Provider<m> spriteBatchProvider;
	private final Provider<n> backgroundProvider;
	private final Provider<n> foregroundProvider;
	private final Provider<n> overlayProvider;
	private final Provider<EntityFactory> hudListenerProvider;
	private final Provider<i> inputProvider;

	public TutorialLevelSceneMembersInjector(Provider<a_2> cameraProvider,
			Provider<Viewport> viewportProvider,
			Provider<a_2> hudCameraProvider,
			Provider<Viewport> hudViewportProvider,
			Provider<m> spriteBatchProvider,
			Provider<n> backgroundProvider, Provider<n> foregroundProvider,
			Provider<n> overlayProvider, Provider<EntityFactory> hudListenerProvider,
			Provider<i> inputProvider) {
		// These asserts run only with JVM assertions enabled. Otherwise a null provider surfaces
		// only when injectMembers calls it.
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

	public static MembersInjector<TutorialLevelScene> create(Provider<a_2> cameraProvider, Provider<Viewport> viewportProvider,
			Provider<a_2> hudCameraProvider,
			Provider<Viewport> hudViewportProvider, Provider<m> spriteBatchProvider,
			Provider<n> backgroundProvider, Provider<n> foregroundProvider,
			Provider<n> overlayProvider, Provider<EntityFactory> hudListenerProvider,
			Provider<i> inputProvider) {
		// Arguments are passed through in the same order the constructor declares.
		return new TutorialLevelSceneMembersInjector(cameraProvider, viewportProvider, hudCameraProvider, hudViewportProvider, spriteBatchProvider, backgroundProvider, foregroundProvider, overlayProvider, hudListenerProvider, inputProvider);
	}

	@Override
	public void injectMembers(TutorialLevelScene instance) {
		// A null instance is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Providers are called once each per injection, in field order.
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
