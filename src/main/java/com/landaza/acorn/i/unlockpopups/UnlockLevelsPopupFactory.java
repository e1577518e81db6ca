/*
 * Dagger members injector for UnlockLevelsPopup: it keeps one Provider per injected field and, on
 * each injectMembers call, asks every provider for a value and assigns it to the matching public
 * field. The constructor and the static create method take the same nine providers in the same
 * order, so callers must keep that order when wiring them.
 */
package com.landaza.acorn.i.unlockpopups;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.common.GameEvent;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class UnlockLevelsPopupFactory implements MembersInjector<UnlockLevelsPopup> {
  /**
   * Each provider feeds exactly one popup field; the pairing is set by the assignments in
   * injectMembers, not by name.
   */
  private final Provider<TextureAtlas> atlasProvider;
  private final Provider<LocalizedStrings> localizerProvider;
  private final Provider<LevelLoadDispatcher> registryProvider;
  private final Provider<LevelLifecycle> levelSelectorProvider;
  private final Provider<RewardedAdController> adManagerProvider;
  private final Provider<EventDispatcher<GameEvent>> eventLogProvider;
  private final Provider<PurchaseManager> billingProvider;
  /**
   * Supplies the popup's musicPlayer field; freeLevelFlagProvider below supplies soundManager.
   */
  private final Provider<MusicPlayer> pathfinderFlagProvider;
  private final Provider<SoundManager> freeLevelFlagProvider;

  public UnlockLevelsPopupFactory(
      Provider<TextureAtlas> atlasProvider,
      Provider<LocalizedStrings> localizerProvider,
      Provider<LevelLoadDispatcher> registryProvider,
      Provider<LevelLifecycle> levelSelectorProvider,
      Provider<RewardedAdController> adManagerProvider,
      Provider<EventDispatcher<GameEvent>> eventLogProvider,
      Provider<PurchaseManager> billingProvider,
      Provider<MusicPlayer> pathfinderFlagProvider,
      Provider<SoundManager> freeLevelFlagProvider) {  
    // Asserts only fire with assertions enabled; without them a null provider is accepted here and
    // throws when injectMembers calls get().
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert localizerProvider != null;
    this.localizerProvider = localizerProvider;
    assert registryProvider != null;
    this.registryProvider = registryProvider;
    assert levelSelectorProvider != null;
    this.levelSelectorProvider = levelSelectorProvider;
    assert adManagerProvider != null;
    this.adManagerProvider = adManagerProvider;
    assert eventLogProvider != null;
    this.eventLogProvider = eventLogProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert pathfinderFlagProvider != null;
    this.pathfinderFlagProvider = pathfinderFlagProvider;
    assert freeLevelFlagProvider != null;
    this.freeLevelFlagProvider = freeLevelFlagProvider;
  }

  public static MembersInjector<UnlockLevelsPopup> create(
      Provider<TextureAtlas> atlasProvider,
      Provider<LocalizedStrings> localizerProvider,
      Provider<LevelLoadDispatcher> registryProvider,
      Provider<LevelLifecycle> levelSelectorProvider,
      Provider<RewardedAdController> adManagerProvider,
      Provider<EventDispatcher<GameEvent>> eventLogProvider,
      Provider<PurchaseManager> billingProvider,
      Provider<MusicPlayer> pathfinderFlagProvider,
      Provider<SoundManager> freeLevelFlagProvider) {  
    // Passes the providers straight through in constructor order; nothing is cached or checked
    // beyond the constructor's asserts.
    return new UnlockLevelsPopupFactory(
        atlasProvider, localizerProvider, registryProvider, levelSelectorProvider, adManagerProvider, eventLogProvider, billingProvider, pathfinderFlagProvider, freeLevelFlagProvider);
  }

  @Override
  public void injectMembers(UnlockLevelsPopup instance) {
    // A null popup is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The popup's constructor reads atlas, localizer and billing right after injecting; the other
    // fields are read later, from its listeners and act.
    instance.atlas = atlasProvider.get();
    instance.localizer = localizerProvider.get();
    instance.registry = registryProvider.get();
    instance.levelSelector = levelSelectorProvider.get();
    instance.adManager = adManagerProvider.get();
    instance.eventLog = eventLogProvider.get();
    instance.billing = billingProvider.get();
    instance.musicPlayer = pathfinderFlagProvider.get();
    instance.soundManager = freeLevelFlagProvider.get();
  }
}
