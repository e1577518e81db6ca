/*
 * Waits until an account exists, then subscribes to a messaging topic named by the account's key
 * and starts listening for token refreshes. Because the check runs in update, nothing happens
 * until the dispatcher drives updates. Each non-null refreshed token is posted to the server's
 * token-update endpoint, with empty success and failure callbacks.
 */
package com.landaza.acorn.handler;

import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.FCMToken;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;
import de.talvevex.gdxfirebase.core.fcm.TokenRefreshListener;

public class TokenRefreshHandler extends DefaultInputListener implements TokenRefreshListener {

    public AccountHolder userSession;

    public RestClient networkClient;

    public FirebaseFCM fcm;

    /**
     * Set once, so the subscription and listener registration happen only on the first update that
     * sees an account. Dispose also uses it to know whether a listener was added.
     */
    private boolean subscribed;

    public TokenRefreshHandler() {
        ComponentHolder.component.inject(this);
    }


    @Override
    public void update() {
        if (!subscribed && userSession.hasAccount()) {
            subscribed = true;
            fcm.subscribeToTopic(userSession.getAccount().getIdentKey());
            fcm.addTokenRefreshListener(this);
        }
    }

    @Override
    public void dispose() {
        if (subscribed) {
            // Only the refresh listener is removed; the topic subscription is left in place.
            fcm.removeTokenRefreshListener(this);
        }
    }

    @Override
    public void onTokenRefresh(String refreshedToken) {
        // A null token is skipped and no request is sent.
        if (refreshedToken != null) {
            FCMToken token = new FCMToken();
            token.setToken(refreshedToken);

            RestRequest2 req = new RestRequest2<>("fcm/update_token", token, ApiResponse.class, new RestCallback() {
                @Override
                public void onSuccess(Object result) {
                }

                @Override
                public void onFailure() {
                }
            });
            networkClient.send(req);
        }
    }
}
