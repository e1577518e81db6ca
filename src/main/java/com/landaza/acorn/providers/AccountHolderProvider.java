/*
 * Hands out a new AccountHolderImpl, typed as AccountHolder, on each get() call through one shared
 * stateless instance from create(); a null result would throw NullPointerException with the given
 * message.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.account.impl.AccountHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountHolderProvider implements Factory {
  private static final AccountHolderProvider INSTANCE = new AccountHolderProvider();

  @Override
  public Object get() {
    return provideAccountHolder();
  }

  public AccountHolder provideAccountHolder() {
    return Preconditions.checkNotNull(
        ModelFactories.createAccountHolder(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountHolder> create() {
    return INSTANCE;
  }
}
