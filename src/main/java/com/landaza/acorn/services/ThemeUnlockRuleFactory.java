/*
 * Dagger members injector for ThemeUnlockRule. It holds one Provider per injected field and,
 * whenever injectMembers runs, assigns each provider's get result to stats, purchases, tokens,
 * gallery and tutorial.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.o.levels.HudModel;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ThemeUnlockRuleFactory implements MembersInjector<ThemeUnlockRule> {
  private final Provider<HudModel> statsProvider;
  private final Provider<Purchases> purchasesProvider;
  private final Provider<LevelCatalog> tokensProvider;
  private final Provider<AccountHolder> galleryProvider;
  private final Provider<FinishedLevelsStore> tutorialProvider;

  public ThemeUnlockRuleFactory(
      Provider<HudModel> statsProvider,
      Provider<Purchases> purchasesProvider,
      Provider<LevelCatalog> tokensProvider,
      Provider<AccountHolder> galleryProvider,
      Provider<FinishedLevelsStore> tutorialProvider) {  
    // These asserts apply only when assertions are enabled; otherwise a null provider fails at its
    // get call during injectMembers.
    assert statsProvider != null;
    this.statsProvider = statsProvider;  
    assert purchasesProvider != null;
    this.purchasesProvider = purchasesProvider;  
    assert tokensProvider != null;
    this.tokensProvider = tokensProvider;  
    assert galleryProvider != null;
    this.galleryProvider = galleryProvider;  
    assert tutorialProvider != null;
    this.tutorialProvider = tutorialProvider;
  }

  /**
   * create is a static alternative to the constructor and returns the injector typed as
   * MembersInjector.
   */
  public static MembersInjector<ThemeUnlockRule> create(
      Provider<HudModel> statsProvider,
      Provider<Purchases> purchasesProvider,
      Provider<LevelCatalog> tokensProvider,
      Provider<AccountHolder> galleryProvider,
      Provider<FinishedLevelsStore> tutorialProvider) {  
      return new ThemeUnlockRuleFactory(statsProvider, purchasesProvider, tokensProvider, galleryProvider, tutorialProvider);
  }

  @Override
  public void injectMembers(ThemeUnlockRule instance) {
    // A null instance is rejected before any provider is touched, so no get call happens for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.stats = statsProvider.get();
    instance.purchases = purchasesProvider.get();
    // ThemeUnlockRule's constructor calls tokens.getLevelIds right after injection, so this
    // provider must yield a non-null LevelCatalog.
    instance.tokens = tokensProvider.get();
    instance.gallery = galleryProvider.get();
    instance.tutorial = tutorialProvider.get();
  }

}
