/*
 * Obtains a server session in two steps: a persistent login token kept in preferences, then a
 * session token exchanged for it. When no token is stored, ensureLoggedIn requests one from
 * /login/create, validates it and saves it only after validation succeeds, then calls
 * requestSession; with a stored token it calls requestSession directly. requestSession posts the
 * token to /session/create, hands the returned session token to restClient and sets loggedIn.
 * Every step is asynchronous, so ensureLoggedIn returns before any response, and callers check
 * isLoggedIn to see completion.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.shared.rest.container.Login;
import com.landaza.acorn.shared.rest.container.LoginResult;
import com.landaza.acorn.shared.rest.container.Session;

public class RestSessionManager implements SessionManager {
    public RestClient restClient;

    public Preferences preferences;

    /**
     * Set to true by a successful session response; nothing in this class sets it back to false.
     */
    private boolean loggedIn;

    public RestSessionManager() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public void ensureLoggedIn() {
        // The null default tells a missing key apart from a stored token.
        if (preferences.getString("auth.rest.loginToken", null) == null) {
            Gdx.app.log(RestSessionManager.class.getSimpleName(), "No login token found. Get new login token from server");

            // This request has no body, unlike the RestRequest2 calls that carry one.
            RestRequest loginRequest = new RestRequest("/login/create", LoginResult.class, new RestCallback() {
                @Override
                public void onSuccess(Object response) {
                    final LoginResult loginResult = (LoginResult) response;
                    RestRequest2 validateRequest = new RestRequest2("login/validate", loginResult, ApiResponse.class, new RestCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            // Stored only after validation succeeds, so a token that failed
                            // validation is never persisted.
                            preferences.putString("auth.rest.loginToken", loginResult.getToken());
                            preferences.flush();

                            Gdx.app.log(RestSessionManager.class.getSimpleName(), "Received and validated new login token");

                            requestSession();
                        }

                        @Override
                        public void onFailure() {

                        }
                    });
                    restClient.send(validateRequest);
                }

                @Override
                public void onFailure() {

                }
            });
            restClient.send(loginRequest);
        } else {
            requestSession();
        }
    }

    private void requestSession() {
        Login login = new Login();
        // Reached only when the token key is set, either found at entry or saved just before this
        // call.
        login.setToken(preferences.getString("auth.rest.loginToken"));

        RestRequest2 sessionRequest = new RestRequest2("/session/create", login, Session.class, new RestCallback() {
            @Override
            public void onSuccess(Object response) {
                Session session = (Session) response;

                Gdx.app.log(RestSessionManager.class.getSimpleName(), "Received session token");

                // The client gets the session token before loggedIn flips, so once isLoggedIn
                // returns true the client already holds it.
                restClient.setSessionToken(session.getToken());

                loggedIn = true;
            }

            @Override
            public void onFailure() {

            }
        });

        restClient.send(sessionRequest);
    }

    @Override
    public boolean isLoggedIn() {
        return loggedIn;
    }

    @Override
    public void dispose() {

    }
}
