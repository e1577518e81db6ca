/*
 * Fetches the player's account from the REST endpoint /account/get and keeps it for getAccount.
 * loadRequested blocks repeat sends while a request is pending and after a success; a failure
 * clears it, so the next load call sends again. client must be non-null before load first runs,
 * because load uses it directly.
 */
package com.landaza.acorn.account.impl;

import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.shared.rest.container.Account;

/**
 * Holds account information
 */
public class AccountHolderImpl implements AccountHolder {

    public RestClient client;
    private boolean loadRequested;
    private Account account;
    private boolean loaded;

    public AccountHolderImpl() {
        super();
        ComponentHolder.component.inject(this);
    }

    @Override
    public Account getAccount() {
        return account;
    }

    @Override
    public void load() {
        //prevent double loading
        if (!loadRequested) {
            //block future load requests
            loadRequested = true;
            RestRequest<Account> loadAccountRequest = new RestRequest<Account>("/account/get", Account.class, new RestCallback() {
                @Override
                public void onSuccess(Object result) {
                    // The callback hands back an untyped result, so it is cast to Account; loaded
                    // is set only here, so after a failed request isLoaded stays false.
                    account = (Account) result;
                    loaded = true;
                }

                @Override
                public void onFailure() {
                    //allow a later load request to try again
                    loadRequested = false;
                }
            });

            client.send(loadAccountRequest);
        }
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void dispose() {

    }
}
