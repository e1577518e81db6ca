/*
 * Dagger members injector for TutorialScreen that sets its engine, prefabs, eventBus and sprite
 * fields from four providers, calling get() on each every time it injects. TutorialScreen's public
 * constructor assigns the same four fields itself from component accessors.
 */
package com.landaza.acorn.tutorial;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class TutorialScreenMembersInjector implements MembersInjector<TutorialScreen> {
	private final Provider<com.badlogic.gdx.assets.AssetManager> engineProvider;
	private final Provider<PrefabList> prefabsProvider;
	private final Provider<EventDispatcher<GameEvent>> eventBusProvider;
	private final Provider<TextureAtlas> spriteProvider;

	public TutorialScreenMembersInjector(Provider<com.badlogic.gdx.assets.AssetManager> engineProvider,
			Provider<PrefabList> prefabsProvider,
			Provider<EventDispatcher<GameEvent>> eventBusProvider,
			Provider<TextureAtlas> spriteProvider) {
		// Checked only when assertions are enabled.
		assert engineProvider != null;
		this.engineProvider = engineProvider;
		assert prefabsProvider != null;
		this.prefabsProvider = prefabsProvider;
		assert eventBusProvider != null;
		this.eventBusProvider = eventBusProvider;
		assert spriteProvider != null;
		this.spriteProvider = spriteProvider;
	}

	public static MembersInjector<TutorialScreen> create(Provider<com.badlogic.gdx.assets.AssetManager> engineProvider,
			Provider<PrefabList> prefabsProvider,
			Provider<EventDispatcher<GameEvent>> eventBusProvider,
			Provider<TextureAtlas> spriteProvider) {
		return new TutorialScreenMembersInjector(engineProvider, prefabsProvider, eventBusProvider, spriteProvider);
	}

	@Override
	public void injectMembers(TutorialScreen instance) {
		// Rejects a null instance before touching any provider.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// TutorialScreen reads engine for its label font, sprite for its popup_small region and
		// eventBus for its listeners.
		instance.engine = engineProvider.get();
		instance.prefabs = prefabsProvider.get();
		instance.eventBus = eventBusProvider.get();
		instance.sprite = spriteProvider.get();
	}
}
