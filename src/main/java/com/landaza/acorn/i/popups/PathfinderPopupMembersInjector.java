/*
 * Fills the ten public service fields of a PathfinderPopup from providers passed in at
 * construction. create and the constructor take the providers in the same fixed order. Each
 * injectMembers call reads every provider once and assigns the result to one field. Several
 * provider names differ from the fields they feed, so the assignments in injectMembers, not the
 * names, define which service lands where.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.sound.SoundManager;

public final class PathfinderPopupMembersInjector implements dagger.MembersInjector<PathfinderPopup> {
  private final javax.inject.Provider<TextureAtlas> atlasProvider;
  private final javax.inject.Provider<LocalizedStrings> stringsProvider;
  private final javax.inject.Provider<LevelCommand> levelUnlockerProvider;
  private final javax.inject.Provider<ProgressTracker> gameStateProvider;
  /**
   * Supplies PathfinderPopup.levelLoadDispatcher.
   */
  private final javax.inject.Provider<LevelLoadDispatcher> videoAdsProvider;
  /**
   * Supplies PathfinderPopup.rewardedAdController.
   */
  private final javax.inject.Provider<RewardedAdController> videoAvailabilityProvider;
  private final javax.inject.Provider<EventDispatcher<GameEvent>> eventDispatcherProvider;
  private final javax.inject.Provider<PurchaseManager> billingProvider;
  /**
   * Supplies PathfinderPopup.musicPlayer.
   */
  private final javax.inject.Provider<MusicPlayer> rewardLockProvider;
  /**
   * Supplies PathfinderPopup.soundManager.
   */
  private final javax.inject.Provider<SoundManager> shieldSettingProvider;

  public PathfinderPopupMembersInjector(
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<LocalizedStrings> stringsProvider,
      javax.inject.Provider<LevelCommand> levelUnlockerProvider,
      javax.inject.Provider<ProgressTracker> gameStateProvider,
      javax.inject.Provider<LevelLoadDispatcher> videoAdsProvider,
      javax.inject.Provider<RewardedAdController> videoAvailabilityProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventDispatcherProvider,
      javax.inject.Provider<PurchaseManager> billingProvider,
      javax.inject.Provider<MusicPlayer> rewardLockProvider,
      javax.inject.Provider<SoundManager> shieldSettingProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails at the first injectMembers call.
    assert atlasProvider != null;
    this.atlasProvider = atlasProvider;
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert levelUnlockerProvider != null;
    this.levelUnlockerProvider = levelUnlockerProvider;
    assert gameStateProvider != null;
    this.gameStateProvider = gameStateProvider;
    assert videoAdsProvider != null;
    this.videoAdsProvider = videoAdsProvider;
    assert videoAvailabilityProvider != null;
    this.videoAvailabilityProvider = videoAvailabilityProvider;
    assert eventDispatcherProvider != null;
    this.eventDispatcherProvider = eventDispatcherProvider;
    assert billingProvider != null;
    this.billingProvider = billingProvider;
    assert rewardLockProvider != null;
    this.rewardLockProvider = rewardLockProvider;
    assert shieldSettingProvider != null;
    this.shieldSettingProvider = shieldSettingProvider;
  }

  /**
   * All ten parameters have distinct types, so a misordered call fails to compile instead of
   * mixing up services.
   */
  public static dagger.MembersInjector<PathfinderPopup> create(
      javax.inject.Provider<TextureAtlas> atlasProvider,
      javax.inject.Provider<LocalizedStrings> stringsProvider,
      javax.inject.Provider<LevelCommand> levelUnlockerProvider,
      javax.inject.Provider<ProgressTracker> gameStateProvider,
      javax.inject.Provider<LevelLoadDispatcher> videoAdsProvider,
      javax.inject.Provider<RewardedAdController> videoAvailabilityProvider,
      javax.inject.Provider<EventDispatcher<GameEvent>> eventDispatcherProvider,
      javax.inject.Provider<PurchaseManager> billingProvider,
      javax.inject.Provider<MusicPlayer> rewardLockProvider,
      javax.inject.Provider<SoundManager> shieldSettingProvider) {
    return new PathfinderPopupMembersInjector(atlasProvider, stringsProvider, levelUnlockerProvider, gameStateProvider, videoAdsProvider, videoAvailabilityProvider, eventDispatcherProvider, billingProvider, rewardLockProvider, shieldSettingProvider);
  }

  @Override
  public void injectMembers(PathfinderPopup instance) {
    // Rejects a null target explicitly, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Providers are asked again on every call, so whether two popups share one service depends on
    // each provider, not on this class.
    instance.atlas = atlasProvider.get();
    instance.strings = stringsProvider.get();
    instance.levelUnlocker = levelUnlockerProvider.get();
    instance.gameState = gameStateProvider.get();
    // The popup registers itself with this dispatcher inside its constructor, so the field has to
    // be filled before that point.
    instance.levelLoadDispatcher = videoAdsProvider.get();
    instance.rewardedAdController = videoAvailabilityProvider.get();
    instance.eventDispatcher = eventDispatcherProvider.get();
    instance.billing = billingProvider.get();
    instance.musicPlayer = rewardLockProvider.get();
    instance.soundManager = shieldSettingProvider.get();
  }
}
