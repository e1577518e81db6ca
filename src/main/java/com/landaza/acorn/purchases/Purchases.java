/*
 * Contract for the account's owned unlock groups: buying with a result callback, merging a
 * purchased item list into what is owned, and asking whether a group is owned.
 */
package com.landaza.acorn.purchases;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.account.Callback;
import com.landaza.acorn.iap.UnlockGroup;
import com.landaza.acorn.shared.rest.container.Purchase;
import com.landaza.acorn.shared.rest.container.PurchaseResult;
import com.landaza.acorn.shared.rest.container.PurchasedItems;

public interface Purchases extends AccountLoader
{
    void purchase(Purchase purchase, Callback<PurchaseResult> callback);

    void applyPurchasedItems(PurchasedItems items);

    boolean isOwned(UnlockGroup unlockGroup);
}
