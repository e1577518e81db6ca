/*
 * Dagger members injector that sets the public client field of an AccountHolderImpl from the
 * provider, calling get once per injection. A null instance throws NullPointerException before the
 * provider is touched.
 */
package com.landaza.acorn.account.impl;

import dagger.MembersInjector;
import com.landaza.acorn.rest.RestClient;
import javax.inject.Provider;

public final class AccountHolderFactory implements MembersInjector<AccountHolderImpl> {
    private final Provider<RestClient> clientProvider;

    public AccountHolderFactory(Provider<RestClient> clientProvider) {  
        // Checked only when assertions are enabled; otherwise a null provider fails on the first
        // injection.
        assert clientProvider != null;
        this.clientProvider = clientProvider;
    }

    public static MembersInjector<AccountHolderImpl> create(Provider<RestClient> clientProvider) {
        return new AccountHolderFactory(clientProvider);
    }

    @Override
    public void injectMembers(AccountHolderImpl instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.client = clientProvider.get();
    }
}
