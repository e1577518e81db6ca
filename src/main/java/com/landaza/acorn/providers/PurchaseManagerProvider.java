package com.landaza.acorn.providers;

import com.landaza.acorn.iap.PurchaseManager;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One INSTANCE is shared. Each get() builds a new PurchaseManager, which injects its own members
 * while it is constructed.
 */
public final class PurchaseManagerProvider implements Factory {
  private static final PurchaseManagerProvider INSTANCE = new PurchaseManagerProvider();

  @Override
  public Object get() {
    return (providePurchaseManager());
  }

  public PurchaseManager providePurchaseManager() {
    return
        Preconditions.checkNotNull(
            IapModule.createPurchaseManager(),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PurchaseManager> create() {
    return INSTANCE;
  }
}
