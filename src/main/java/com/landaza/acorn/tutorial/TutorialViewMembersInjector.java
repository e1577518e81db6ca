package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the five public fields of TutorialView, which calls injection from its own constructor.
 */
public final class TutorialViewMembersInjector implements MembersInjector<TutorialView> {
	/**
	 * This Preferences is com.badlogic.gdx.Preferences. It is not the com.badlogic.gdx.graphics.g2d.SpriteBatch that
	 * TutorialLevelScene uses for its sprite batch.
	 */
	private final Provider<Preferences> spriteBatchProvider;
	private final Provider<com.badlogic.gdx.assets.AssetManager> engineProvider;
	private final Provider<Viewport> viewportProvider;
	private final Provider<TextureAtlas> backgroundProvider;
	private final Provider<LocalizedStrings> settingsProvider;

	public TutorialViewMembersInjector(Provider<Preferences> spriteBatchProvider,
			Provider<com.badlogic.gdx.assets.AssetManager> engineProvider, Provider<Viewport> viewportProvider,
			Provider<TextureAtlas> backgroundProvider, Provider<LocalizedStrings> settingsProvider) {
		// These asserts run only with JVM assertions enabled. Otherwise a null provider is stored
		// and fails at injection.
		assert spriteBatchProvider != null;
		this.spriteBatchProvider = spriteBatchProvider;
		assert engineProvider != null;
		this.engineProvider = engineProvider;
		assert viewportProvider != null;
		this.viewportProvider = viewportProvider;
		assert backgroundProvider != null;
		this.backgroundProvider = backgroundProvider;
		assert settingsProvider != null;
		this.settingsProvider = settingsProvider;
	}

	public static MembersInjector<TutorialView> create(Provider<Preferences> spriteBatchProvider,
			Provider<com.badlogic.gdx.assets.AssetManager> engineProvider,
			Provider<Viewport> viewportProvider,
			Provider<TextureAtlas> backgroundProvider,
			Provider<LocalizedStrings> settingsProvider) {
		return new TutorialViewMembersInjector(spriteBatchProvider, engineProvider, viewportProvider, backgroundProvider, settingsProvider);
	}

	@Override
	public void injectMembers(TutorialView instance) {
		// A null instance is rejected before any provider is called.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Each provider is asked once per injection, in field order.
		instance.spriteBatch = spriteBatchProvider.get();
		instance.engine = engineProvider.get();
		instance.viewport = viewportProvider.get();
		instance.background = backgroundProvider.get();
		instance.settings = settingsProvider.get();
	}
}
