/*
 * Drives Google sign-in, silent sign-in and sign-out through GDXGoogleSignIn, and links a
 * signed-in Google account to the game's server account over REST. The busy flag lets only one
 * flow start at a time, and signIn2 and signOut2 also suspend input until a finishing branch
 * clears busy and resumes it. setConnected mirrors the connected flag into preferences so that
 * restoreConnection can reload it on a later launch. After a successful sign-in, the link response
 * either settles the connected flag or opens a dialog. That dialog can end the flow, or swap to
 * the existing server account by fetching, validating and storing a new login token and then
 * restarting the application.
 */
package com.landaza.acorn.auth;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.rest.RestRequest2;
import com.landaza.acorn.shared.rest.container.AccountLinkResult;
import com.landaza.acorn.shared.rest.container.GoogleAccount;
import com.landaza.acorn.shared.rest.container.LoginResult;

import de.talvevex.gdxdialogs.core.GDXDialogsSystem;
import de.talvevex.gdxdialogs.core.dialogs.GDXButtonDialog;
import de.talvevex.gdxdialogs.core.listener.ButtonClickListener;
import de.talvevex.gdxgooglesignin.core.GDXGoogleSignIn;
import de.talvevex.gdxgooglesignin.core.GoogleSignInAccount;
import de.talvevex.gdxgooglesignin.core.GoogleSignInCallback;
import de.talvevex.gdxgooglesignin.core.Result;
import de.talvevex.gdxgooglesignin.core.SignInResult;
import de.talvevex.gdxgooglesignin.core.SignOutResult;

public class GoogleSignInController implements GoogleAuthService {
    /**
     * Holds the connected flag under "auth.google.showConnected" and receives a swapped login
     * token under "auth.rest.loginToken".
     */
    public Preferences preferences;

    public RestClient restClient;

    public LocalizedStrings localizer;

    /**
     * Used as a suspend/resume pair around the interactive sign-in and sign-out flows.
     */
    public InputSuspender busyIndicator;

    /**
     * In-memory copy of the persisted flag, returned by isConnected; signIn2 runs only while it is
     * false, while signInSilently and signOut2 run only while it is true.
     */
    private boolean connected;
    /**
     * Set when a flow starts and cleared on that flow's finishing branches; while it is true,
     * every entry point returns without doing anything.
     */
    private boolean busy;
    /**
     * Last account from a successful interactive sign-in; linkAccount receives it as a parameter
     * of the same name.
     */
    private GoogleSignInAccount account;

    public GoogleSignInController() {
        // Fills the four public dependency fields, which every other method dereferences.
        ComponentHolder.component.inject(this);
    }

    @Override
    public void restoreConnection() {
        // Defaults to false when the key was never written, so a fresh install starts
        // disconnected; this only reloads the flag and does not contact Google.
        connected = preferences.getBoolean("auth.google.showConnected", false);
    }

    @Override
    public boolean isConnected() {
        return connected;
    }

    @Override
    public void signIn2() {
        // Does nothing while another flow runs or when already connected.
        if (!busy && !connected) {
            busy = true;
            // Input stays suspended until resume is called on a finishing branch: a failed
            // sign-in or link request, link status 0, 1 or 4, or a dialog button click.
            busyIndicator.suspend();

            GDXGoogleSignIn.instance().signIn(new GoogleSignInCallback() {
                @Override
                public void onGoogleSignInResult(Result result) {
                    handleResult((SignInResult) result);
                }

                public void handleResult(final SignInResult result) {
                    if (result.getStatus().isSuccess()) {
                        // The success work is posted with postRunnable, so storing the account and
                        // sending the link request run on the libGDX render thread rather than on
                        // the thread that delivers the callback.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                Gdx.app.log(GoogleSignInController.class.getSimpleName(), "signInWithGoogle successful");

                                account = result.getGoogleSignInAccount();
                                linkAccount(account);
                            }
                        });
                    } else {
                        // On failure the status is logged and the flow ends with the connected
                        // flag unchanged.
                        Gdx.app.log(GoogleSignInController.class.getSimpleName(), result.getStatus().getStatusCodeString());

                        busy = false;
                        busyIndicator.resume();
                    }
                }
            });
        }
    }

    @Override
    public void signInSilently() {
        // Runs only for a user who was connected before, for example after restoreConnection
        // reloaded true.
        if (!busy && connected) {
            busy = true;
            Gdx.app.log(GoogleSignInController.class.getSimpleName(), "Start silent sign in:");

            GDXGoogleSignIn.instance().signInSilent(new GoogleSignInCallback() {
                @Override
                public void onGoogleSignInResult(Result result) {
                    handleResult((SignInResult) result);
                }

                public void handleResult(SignInResult result) {
                    if (result.getStatus().isSuccess()) {
                        Gdx.app.log(GoogleSignInController.class.getSimpleName(), "Start silent sign successful");
                    } else {
                        Gdx.app.log(GoogleSignInController.class.getSimpleName(), "Start silent sign failed");
                        // A failed silent sign-in clears the persisted flag, so the next launch
                        // starts disconnected and no further silent attempt passes the guard.
                        setConnected(false);
                    }

                    // Cleared on both outcomes; success leaves the connected flag as it was.
                    busy = false;
                }
            });
        }
    }

    /**
     * Flushes immediately, so the stored flag survives an application restart, including the one
     * dispatched after an account swap.
     */
    private void setConnected(boolean connected) {
        preferences.putBoolean("auth.google.showConnected", connected);
        preferences.flush();
        this.connected = connected;
    }

    private void linkAccount(GoogleSignInAccount account) {
        // The request body carries the email, id and ID token taken from the signed-in account.
        final GoogleAccount googleAccount = new GoogleAccount();
        googleAccount.setEmail(account.getEmail());
        googleAccount.setId(account.getId());
        googleAccount.setTokenId(account.getIdToken());
        RestRequest2 linkRequest = new RestRequest2("/account/link/google", googleAccount, AccountLinkResult.class, new RestCallback() {
            @Override
            public void onSuccess(Object response) {
                AccountLinkResult result = (AccountLinkResult) response;
                // 0 and 1: linked, 4: not linked, 3: account already exists, 2: Google account already connected
                if (result.getStatus() == 0) {
                    // Statuses 0 and 1 are handled identically.
                    setConnected(true);
                    busy = false;
                    busyIndicator.resume();
                } else if (result.getStatus() == 1) {
                    setConnected(true);
                    busy = false;
                    busyIndicator.resume();
                } else {
                    // Only status 4 ends the flow here; for statuses 3 and 2, busy stays set and
                    // input stays suspended until a dialog button is clicked.
                    if (result.getStatus() == 4) {
                        setConnected(false);
                        busy = false;
                        busyIndicator.resume();
                    }
                    if (result.getStatus() == 3) {
                        // The dialogs are built on the render thread through postRunnable.
                        Gdx.app.postRunnable(new Runnable() {
                            @Override
                            public void run() {
                                showAccountExistsDialog(googleAccount);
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
                // A failed link request ends the flow without changing the connected flag.
                busy = false;
                busyIndicator.resume();
            }
        });

        restClient.send(linkRequest);
    }

    private void showAlreadyConnectedDialog() {
        // The dialog has a single OK button, and any click ends the flow.
        final GDXButtonDialog connectedDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
        connectedDialog.setTitle(localizer.getText("dialog.title.account_already_connected_google"));
        connectedDialog.setMessage(localizer.getText("dialog.body.account_already_connected_google"));

        connectedDialog.addButton(localizer.getText("dialog.button.ok"));

        connectedDialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                busy = false;
                busyIndicator.resume();
            }
        });

        connectedDialog.build().show();
    }

    /**
     * Buttons are added as no, then yes, so their click indexes are 0 and 1.
     */
    private void showAccountExistsDialog(final GoogleAccount googleAccount) {
        final GDXButtonDialog accountExistsDialog = GDXDialogsSystem.getDialogManager().newDialog(GDXButtonDialog.class);
        accountExistsDialog.setTitle(localizer.getText("dialog.title.account_already_exists"));
        accountExistsDialog.setMessage(localizer.getText("dialog.body.account_already_exists"));

        accountExistsDialog.addButton(localizer.getText("dialog.button.no.account_already_exists"));
        accountExistsDialog.addButton(localizer.getText("dialog.button.yes.account_already_exists"));

        accountExistsDialog.setClickListener(new ButtonClickListener() {
            @Override
            public void click(int button) {
                // Button 1 is the "yes" button: switch to the existing account
                if (button == 1) {
                    // Posts the same GoogleAccount body, expecting a LoginResult whose token
                    // belongs to the existing server account.
                    RestRequest2 swapRequest = new RestRequest2("/login/swap/google", googleAccount, LoginResult.class, new RestCallback() {
                        @Override
                        public void onSuccess(Object response) {
                            final LoginResult loginResult = (LoginResult) response;
                            // The validation request is sent only from the swap's success
                            // callback; the new token is stored only after it validates.
                            RestRequest2 validateRequest = new RestRequest2("login/validate", loginResult, ApiResponse.class, new RestCallback() {
                                @Override
                                public void onSuccess(Object response) {
                                    // Overwrites the token that RestSessionManager reads in
                                    // ensureLoggedIn and requestSession.
                                    preferences.putString("auth.rest.loginToken", loginResult.getToken());
                                    preferences.flush();

                                    // busy is not cleared on this branch; the flow ends with the
                                    // restart event instead.
                                    setConnected(true);

                                    Gdx.app.log(RestSessionManager.class.getSimpleName(), "Received and validated new login token");

                                    Gdx.app.postRunnable(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Dispatched on the render thread through the shared
                                            // event dispatcher.
                                            ComponentHolder.component.eventDispatcher().dispatch(GameEvent.RESTART_APPLICATION);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure() {
                                    busy = false;
                                    busyIndicator.resume();
                                }
                            });
                            restClient.send(validateRequest);
                        }

                        @Override
                        public void onFailure() {
                            busy = false;
                            busyIndicator.resume();
                        }
                    });
                    restClient.send(swapRequest);
                } else {
                    // Any index other than 1, including 0 for "no", ends the flow and leaves the
                    // connected flag unchanged.
                    busy = false;
                    busyIndicator.resume();
                }
            }
        });

        accountExistsDialog.build().show();
    }

    @Override
    public void signOut2() {
        // Sign-out starts only when no flow runs and the user is connected.
        if (!busy && connected) {
            busy = true;
            busyIndicator.suspend();

            GDXGoogleSignIn.instance().signOut(new GoogleSignInCallback() {
                @Override
                public void onGoogleSignInResult(Result result) {
                    handleResult((SignOutResult) result);
                }

                public void handleResult(SignOutResult result) {
                    // The result is not inspected, so whatever status sign-out reports, the flag
                    // is cleared and the flow ends.
                    setConnected(false);
                    busy = false;
                    busyIndicator.resume();
                }
            });
        }
    }
}
