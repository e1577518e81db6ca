package com.landaza.acorn.account.impl;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.shared.rest.container.Account;

/**
 * Adds access to the loaded Account once loading has finished.
 */
public interface AccountHolder extends AccountLoader {

    Account getAccount();

    /** True once the account has arrived, so that getAccount is not null. */
    default boolean hasAccount() {
        return getAccount() != null;
    }

}
