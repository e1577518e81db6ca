/*
 * Dagger members injector for RewardedAdController. Each time injectMembers runs, it fills the
 * adService and watchInfoRepository fields from the two Providers it holds.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.ads.AdManager;
import com.landaza.acorn.o.videoreward.MenuModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RewardedAdControllerFactory implements MembersInjector<RewardedAdController> {
  private final Provider<AdManager> adServiceProvider;
  private final Provider<MenuModel> repositoryProvider;

  public RewardedAdControllerFactory(
      Provider<AdManager> adServiceProvider,
      Provider<MenuModel> repositoryProvider) {  
    // Checked only when assertions are enabled; without them, a null provider fails later inside
    // injectMembers.
    assert adServiceProvider != null;
    this.adServiceProvider = adServiceProvider;  
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<RewardedAdController> create(
      Provider<AdManager> adServiceProvider,
      Provider<MenuModel> repositoryProvider) {  
      return new RewardedAdControllerFactory(adServiceProvider, repositoryProvider);
  }

  @Override
  public void injectMembers(RewardedAdController instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields must be set before loadAd or a close callback runs, since those call adService
    // and watchInfoRepository.
    instance.adService = adServiceProvider.get();
    instance.watchInfoRepository = repositoryProvider.get();
  }

}
