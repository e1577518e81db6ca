/*
 * Dagger members injector for TutorialView that sets its five public fields from their providers,
 * calling get() on each every time it injects. TutorialView's constructor calls
 * ComponentHolder.component.inject(this), and onLevel later reads preferences to record which
 * tutorials were shown, viewport for the popup it builds and strings for the popup title.
 */
package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TutorialViewMembersInjector implements MembersInjector<TutorialView> {
	/**
	 * This Preferences is com.badlogic.gdx.Preferences. It is not the com.badlogic.gdx.graphics.g2d.SpriteBatch that
	 * TutorialLevelScene uses for its sprite batch.
	 */
	private final Provider<Preferences> preferencesProvider;
	private final Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider;
	/**
	 * The viewport TutorialView passes to each TutorialScreen it creates.
	 */
	private final Provider<Viewport> viewportProvider;
	private final Provider<TextureAtlas> backgroundProvider;
	private final Provider<LocalizedStrings> stringsProvider;

	public TutorialViewMembersInjector(Provider<Preferences> preferencesProvider,
			Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider, Provider<Viewport> viewportProvider,
			Provider<TextureAtlas> backgroundProvider, Provider<LocalizedStrings> stringsProvider) {
		// Assertions only; with them disabled a null provider is stored without complaint.
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
		assert assetManagerProvider != null;
		this.assetManagerProvider = assetManagerProvider;
		assert viewportProvider != null;
		this.viewportProvider = viewportProvider;
		assert backgroundProvider != null;
		this.backgroundProvider = backgroundProvider;
		assert stringsProvider != null;
		this.stringsProvider = stringsProvider;
	}

	public static MembersInjector<TutorialView> create(Provider<Preferences> preferencesProvider,
			Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider,
			Provider<Viewport> viewportProvider,
			Provider<TextureAtlas> backgroundProvider,
			Provider<LocalizedStrings> stringsProvider) {
		return new TutorialViewMembersInjector(preferencesProvider, assetManagerProvider, viewportProvider, backgroundProvider, stringsProvider);
	}

	@Override
	public void injectMembers(TutorialView instance) {
		// A null instance is rejected before any field is set.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// preferences must be set before onLevel runs, since it reads and writes the tutorial.*
		// flags there.
		instance.preferences = preferencesProvider.get();
		instance.assetManager = assetManagerProvider.get();
		instance.viewport = viewportProvider.get();
		instance.background = backgroundProvider.get();
		instance.strings = stringsProvider.get();
	}
}
