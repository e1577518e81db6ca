/*
 * Dagger members injector that fills the six dependency fields StuckPopup reads in its
 * constructor. It holds one Provider per field, received through the constructor or the static
 * create method. injectMembers asks each provider for a value and writes it straight into the
 * matching field, including the package-private inputRegistry, which this class can reach because
 * it shares StuckPopup's package.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.i18n.LocalizedStrings;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class StuckPopupFactory implements MembersInjector<StuckPopup> {
  private final Provider<LocalizedStrings> localizerProvider;
  private final Provider<TextureAtlas> atlasProvider;
  private final Provider<Preferences> preferencesProvider;
  private final Provider<LevelLoadDispatcher> registryProvider;
  private final Provider<LevelCommand> levelControllerProvider;
  private final Provider<ProgressTracker> inputRegistryProvider;

  public StuckPopupFactory(
      Provider<LocalizedStrings> localizerProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LevelLoadDispatcher> registryProvider,
      Provider<LevelCommand> levelControllerProvider,
      Provider<ProgressTracker> inputRegistryProvider) {  
    // These asserts only run when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, at its get() call in injectMembers.
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert registryProvider != null;
    this.registryProvider = registryProvider;
    assert levelControllerProvider != null;
    this.levelControllerProvider = levelControllerProvider;
    assert inputRegistryProvider != null;
    this.inputRegistryProvider = inputRegistryProvider;
  }

  public static MembersInjector<StuckPopup> create(
      Provider<LocalizedStrings> localizerProvider,
      Provider<TextureAtlas> atlasProvider,
      Provider<Preferences> preferencesProvider,
      Provider<LevelLoadDispatcher> registryProvider,
      Provider<LevelCommand> levelControllerProvider,
      Provider<ProgressTracker> inputRegistryProvider) {  
    // Static entry point that wraps the constructor, passing the providers in the same order.
    return new StuckPopupFactory(
        localizerProvider, atlasProvider, preferencesProvider, registryProvider, levelControllerProvider, inputRegistryProvider);
  }

  @Override
  public void injectMembers(StuckPopup instance) {
    // A null target is rejected up front instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once per injection, so whether popups share one instance depends on
    // how that provider is bound.
    instance.localizer = localizerProvider.get();
    instance.atlas = atlasProvider.get();
    instance.preferences = preferencesProvider.get();
    instance.registry = registryProvider.get();
    instance.levelController = levelControllerProvider.get();
    instance.inputRegistry = inputRegistryProvider.get();
  }
}
