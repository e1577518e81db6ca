/*
 * Creates a new PurchasesImpl as Purchases through ModelFactories on each get(). The stateless
 * INSTANCE is returned by every create() call.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.purchases.Purchases;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PurchasesProvider implements Factory {
  private static final PurchasesProvider INSTANCE = new PurchasesProvider();

  @Override
  public Object get() {
    return providePurchases();
  }

  public Purchases providePurchases() {
    return Preconditions.checkNotNull(
        ModelFactories.createPurchases(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Purchases> create() {
    return INSTANCE;
  }
}
