/*
 * Links a Facebook login to the player's server account and remembers whether that link is in
 * place. signIn2 requests a read sign-in, and linkAccount posts the returned access token to the
 * server. The response status then either updates the connected flag or shows a dialog, and the
 * account-exists dialog can swap the stored login token and restart the application. The busy flag
 * and the paired progress.suspend/resume calls span this whole asynchronous chain, and connected
 * is mirrored in the "auth.facebook.showConnected" preference. restoreConnection must run before
 * signIn2 or signOut2, since it sets the facebook handle they call.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.rest.RestBodyRequest;
import com.landaza.acorn.shared.rest.container.AccountLinkResult;
import com.landaza.acorn.shared.rest.container.FacebookAccessToken;
import com.landaza.acorn.shared.rest.container.LoginResult;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxfacebook.core.GDXFacebook;
import de.talvevex.gdxfacebook.core.GDXFacebookCallback;
import de.talvevex.gdxfacebook.core.GDXFacebookError;
import de.talvevex.gdxfacebook.core.GDXFacebookSystem;
import de.talvevex.gdxfacebook.core.Result;
import de.talvevex.gdxfacebook.core.SignInMode;
import de.talvevex.gdxfacebook.core.SignInResult;

public class FacebookLoginManager implements GoogleAuthService {

    /**
     * FacebookLoginManagerInjector assigns these four public fields from its providers; no method
     * in this class sets them.
     */
    public Preferences preferences;
    public RestClient restClient;
    public LocalizedStrings strings;
    public InputSuspender progress;

    /**
     * In-memory copy of the "auth.facebook.showConnected" preference, loaded by restoreConnection
     * and written back through setConnected.
     */
    private boolean connected;

    private GDXFacebook facebook;
    /**
     * Set from the start of a sign-in or sign-out until its chain ends; signIn2 and signOut2 do
     * nothing while it is true, so only one such request runs at a time.
     */
    private boolean busy;

    public FacebookLoginManager() {
        ComponentHolder.component.inject(this);
    }

    @Override
    public void restoreConnection() {
        facebook = GDXFacebookSystem.getFacebook();
        // Reads false when the preference has never been written, for example on a first launch.
        connected = preferences.getBoolean("auth.facebook.showConnected", false);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void signIn2() {
        // Ignored while another request runs or when already linked; otherwise input stays
        // suspended until a callback below or a later step of linkAccount resumes it.
        if(!busy && !connected) {
            busy = true;
            progress.suspend();

            Array<String> permissions = new Array<String>();
            permissions.add("email");
            permissions.add("public_profile");
            permissions.add("user_friends");

            // If you want to read or publishing
            facebook.signIn(SignInMode.READ, permissions, new GDXFacebookCallback() {
                @Override
                public void onSuccess(Result signInResult) {
                    linkSignIn((SignInResult) signInResult);
                }

                public void linkSignIn(SignInResult result) {
                    linkAccount(result.getAccessToken().getToken());
                }

                @Override
                public void onError(GDXFacebookError error) {
                    Gdx.app.log(FacebookLoginManager.class.getSimpleName(), "FB sign in failed: " + error.getErrorMessage());
                    busy = false;
                    progress.resume();
                }

                @Override
                public void onCancel() {
                    Gdx.app.log(FacebookLoginManager.class.getSimpleName(), "FB sign in cancelled: ");
                    busy = false;
                    progress.resume();
                }

                @Override
                public void onFail(Throwable t) {
                    Gdx.app.log(FacebookLoginManager.class.getSimpleName(), "FB sign in cancelled with Throwable: " + t);
                    busy = false;
                    progress.resume();
                }
            });
        }
    }

    @Override
    public void signInSilently() {
    }

    /**
     * The token is wrapped once and the same final object is captured by the account-exists dialog
     * below, which later posts it again to the swap endpoint.
     */
    private void linkAccount(String tokenString) {
        final FacebookAccessToken accessToken = new FacebookAccessToken();
        accessToken.setToken(tokenString);

        RestBodyRequest<FacebookAccessToken, AccountLinkResult> request = new RestBodyRequest<>("/account/link/facebook", accessToken, AccountLinkResult.class, new RestCallback() {
            @Override
            public void onSuccess(Object o) {
                final AccountLinkResult result = (AccountLinkResult) o;

                // Status 0 and status 1 both store the account as linked and end the busy state.
                if (result.getStatus() == 0) {
                    FacebookLoginManager.this.setConnected(true);
                    busy = false;
                    progress.resume();
                } else if (result.getStatus() == 1) {
                    FacebookLoginManager.this.setConnected(true);
                    busy = false;
                    progress.resume();
                } else {
                    // Status 4 stores connected as false; statuses 3 and 2 keep busy set and hand
                    // over to a dialog whose button handler clears it.
                    if (result.getStatus() == 4) {
                        FacebookLoginManager.this.setConnected(false);
                        busy = false;
                        progress.resume();
                    }
                    if (result.getStatus() == 3) {
                        // postRunnable runs the dialog code on the libGDX application thread at
                        // the next frame.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showAccountExistsDialog(accessToken);
                            }
                        });
                    }
                    if (result.getStatus() == 2) {
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showAlreadyConnectedDialog();
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure() {
                // A failed request ends the busy state without changing connected.
                busy = false;
                progress.resume();
            }
        });

        restClient.send(request);

    }

    @Override
    public void signOut2() {
        // Runs only when linked and idle; it signs out locally and clears the stored flag with no
        // server request, so busy is set and cleared within this one call.
        if(!busy && connected) {
            busy = true;
            progress.suspend();
            connected = false;
            facebook.signOut(false);
            setConnected(false);
            busy = false;
            progress.resume();
        }
    }

    /**
     * The preference is written and flushed before the in-memory field changes, so the flag
     * survives a restart.
     */
    private void setConnected(boolean connected) {
        preferences.putBoolean("auth.facebook.showConnected", connected);
        preferences.flush();
        this.connected = connected;
    }

    private void showAlreadyConnectedDialog() {
        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);

        dialog.setTitle(strings.getText("dialog.title.account_already_connected_facebook"));
        dialog.setMessage(strings.getText("dialog.body.account_already_connected_facebook"));
        dialog.addButton(strings.getText("dialog.button.ok"));
        // The single OK button only ends the busy state; connected keeps its current value.
        dialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int i) {
                busy = false;
                progress.resume();
            }
        });

        dialog.build().show();
    }

    /**
     * Choosing yes posts the token to "/login/swap/facebook", then sends the returned LoginResult
     * to "login/validate"; only when both requests succeed is the new login token stored and the
     * restart event dispatched.
     */
    private void showAccountExistsDialog(final FacebookAccessToken accessToken) {
        GDXButtonDialog dialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);

        dialog.setTitle(strings.getText("dialog.title.account_already_exists"));
        dialog.setMessage(strings.getText("dialog.body.account_already_exists"));
        dialog.addButton(strings.getText("dialog.button.no.account_already_exists"));
        dialog.addButton(strings.getText("dialog.button.yes.account_already_exists"));

        dialog.setClickListener(new ButtonClickListener() {

            @Override
            public void click(int i) {
                // Index 1 is the second button added, the one labelled by the yes key; any other
                // index just ends the busy state.
                if (i == 1) {
                    RestBodyRequest<FacebookAccessToken, LoginResult> request = new RestBodyRequest<FacebookAccessToken, LoginResult>("/login/swap/facebook", accessToken, LoginResult.class, new RestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            final LoginResult result = (LoginResult) o;

                            // result is captured so the validation callback can store its token
                            // once the server accepts it.
                            RestBodyRequest<LoginResult, ApiResponse> request = new RestBodyRequest<LoginResult, ApiResponse>("login/validate", result, ApiResponse.class, new RestCallback() {
                                @Override
                                public void onSuccess(Object o) {
                                    // The token is saved and flushed before the restart event is
                                    // posted, so it is already stored when the restart runs.
                                    preferences.putString("auth.rest.loginToken", result.getToken());
                                    preferences.flush();
                                    setConnected(true);
                                    Gdx.app.log(RestSessionManager.class.getSimpleName(), "Received and validated new login token");

                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            ComponentHolder.component.getGameEventBus().dispatch(GameEvent.RESTART_APPLICATION);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure() {
                                    busy = false;
                                    progress.resume();
                                }
                            });

                            restClient.send(request);
                        }

                        // Either failing request ends the busy state with connected unchanged.
                        @Override
                        public void onFailure() {
                            busy = false;
                            progress.resume();
                        }
                    });

                    restClient.send(request);
                } else {
                    busy = false;
                    progress.resume();
                }
            }
        });

        dialog.build().show();
    }
}
