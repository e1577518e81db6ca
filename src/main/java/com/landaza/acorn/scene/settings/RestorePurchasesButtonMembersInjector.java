/*
 * Fills RestorePurchasesButton's four public fields from four providers, as a Dagger
 * MembersInjector. Construction stores each provider after an assert, create builds the same
 * object, and injectMembers pulls one value from every provider for each button it is given.
 */
package com.landaza.acorn.scene.settings;

import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.purchases.Purchases;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Field names mirror the button's fields, so purchasedItemsStore is the GameDialogs provider and
 * purchaseRestoreHandler the Purchases provider.
 */
public final class RestorePurchasesButtonMembersInjector implements MembersInjector<RestorePurchasesButton> {
  private final Provider<LocalizedStrings> stringsProvider;
  private final Provider<PurchaseManager> purchaseManagerProvider;
  private final Provider<GameDialogs> purchasedItemsStoreProvider;
  private final Provider<Purchases> purchaseRestoreHandlerProvider;

  public RestorePurchasesButtonMembersInjector(
      Provider<LocalizedStrings> stringsProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<GameDialogs> purchasedItemsStoreProvider,
      Provider<Purchases> purchaseRestoreHandlerProvider) {
    // Each assert checks its provider only when assertions are enabled; with them off, a null is
    // stored and only fails at get().
    assert stringsProvider != null;
    this.stringsProvider = stringsProvider;
    assert purchaseManagerProvider != null;
    this.purchaseManagerProvider = purchaseManagerProvider;
    assert purchasedItemsStoreProvider != null;
    this.purchasedItemsStoreProvider = purchasedItemsStoreProvider;
    assert purchaseRestoreHandlerProvider != null;
    this.purchaseRestoreHandlerProvider = purchaseRestoreHandlerProvider;
  }

  public static MembersInjector<RestorePurchasesButton> create(
      Provider<LocalizedStrings> stringsProvider,
      Provider<PurchaseManager> purchaseManagerProvider,
      Provider<GameDialogs> purchasedItemsStoreProvider,
      Provider<Purchases> purchaseRestoreHandlerProvider) {
    return new RestorePurchasesButtonMembersInjector(
        stringsProvider,
        purchaseManagerProvider,
        purchasedItemsStoreProvider,
        purchaseRestoreHandlerProvider);
  }

  @Override
  public void injectMembers(RestorePurchasesButton instance) {
    // A null button throws before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // strings is needed first in the button's constructor; the purchase fields are only used when
    // a restore runs.
    instance.strings = stringsProvider.get();
    instance.purchaseManager = purchaseManagerProvider.get();
    instance.purchasedItemsStore = purchasedItemsStoreProvider.get();
    instance.purchaseRestoreHandler = purchaseRestoreHandlerProvider.get();
  }
}
