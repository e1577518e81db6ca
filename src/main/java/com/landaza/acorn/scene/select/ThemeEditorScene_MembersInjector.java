/*
 * Copies one value from each of seven providers into the matching public fields of a
 * ThemeEditorScene. The static create factory and the constructor take the providers in the same
 * order in which injectMembers assigns the fields. The constructor's null assertions only run when
 * assertions are enabled. Each injectMembers call asks every provider again, so injecting the same
 * scene twice may replace its fields with new objects, depending on each provider's binding.
 */
package com.landaza.acorn.scene.select;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThemeEditorScene_MembersInjector implements MembersInjector<ThemeEditorScene> {
  private final Provider<InputMultiplexer> inputRegistryProvider;
  private final Provider<SpriteBatch> batchProvider;
  private final Provider<Viewport> viewportProvider;
  private final Provider<com.badlogic.gdx.assets.AssetManager> assetsProvider;
  private final Provider<TextureAtlas> atlasProvider;
  private final Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider;
  private final Provider<AccountHolder> gameSessionProvider;

  public ThemeEditorScene_MembersInjector(
      Provider<InputMultiplexer> inputRegistryProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<Viewport> viewportProvider,
      Provider<com.badlogic.gdx.assets.AssetManager> assetsProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider,
      Provider<AccountHolder> gameSessionProvider) {
    // Each assert pairs with the store after it. A null provider passes when assertions are off
    // and fails with a NullPointerException at the first get.
    assert inputRegistryProvider != null;
    this.inputRegistryProvider = inputRegistryProvider;
    assert batchProvider != null;
    this.batchProvider = batchProvider;
    assert viewportProvider != null;
    this.viewportProvider = viewportProvider;
    assert assetsProvider != null;
    this.assetsProvider = assetsProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert sceneSwitcherProvider != null;
    this.sceneSwitcherProvider = sceneSwitcherProvider;
    assert gameSessionProvider != null;
    this.gameSessionProvider = gameSessionProvider;
  }

  public static MembersInjector<ThemeEditorScene> create(
      Provider<InputMultiplexer> inputRegistryProvider,
      Provider<SpriteBatch> batchProvider,
      Provider<Viewport> viewportProvider,
      Provider<com.badlogic.gdx.assets.AssetManager> assetsProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<EventDispatcher<GameEvent>> sceneSwitcherProvider,
      Provider<AccountHolder> gameSessionProvider) {
    return new ThemeEditorScene_MembersInjector(inputRegistryProvider, batchProvider, viewportProvider, assetsProvider, atlasProvider, sceneSwitcherProvider, gameSessionProvider);
  }

  @Override
  public void injectMembers(ThemeEditorScene instance) {
    // Throws before touching any provider, leaving every provider unused for a null argument.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // ThemeEditorScene uses inputRegistry in show and hide, and viewport, batch, assets and atlas
    // when it builds its stage and rows, so each must be set before those run.
    instance.inputRegistry = inputRegistryProvider.get();
    instance.batch = batchProvider.get();
    instance.viewport = viewportProvider.get();
    instance.assets = assetsProvider.get();
    instance.atlas = atlasProvider.get();
    instance.sceneSwitcher = sceneSwitcherProvider.get();
    instance.gameSession = gameSessionProvider.get();
  }

}
