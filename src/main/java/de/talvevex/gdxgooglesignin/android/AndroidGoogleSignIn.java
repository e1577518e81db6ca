/*
 * Signs into Google services through a client built once in the constructor, optionally loading a
 * game player, and reports results to a core callback. The configuration's androidSignInOptions
 * picks one of two option sets; with FIREBASE_AND_GOOGLE_GAME_SERVICES, d_2.d is also added to the
 * client. signIn and signInSilent check GameServiceVerifier first, then stop with status 40001
 * unless mGoogleApiClient.j() holds, then use signInProcessRunning to refuse overlapping calls.
 * signIn starts a dialog whose result comes back through onActivityResult, while signInSilent
 * answers within the same call. A successful dialog sign-in in games mode starts a task that fills
 * player later; getPlayer returns player and signOut clears it.
 */
package de.talvevex.gdxgooglesignin.android;

import android.app.Activity;
import android.content.Intent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidEventListener;
import com.badlogic.gdx.backends.android.AndroidFragmentApplication;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.common.api.d;
import com.google.android.gms.common.api.e;
import com.google.android.gms.common.api.i;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.i_2;

import de.talvevex.gdxgooglesignin.core.GoogleSignIn;
import de.talvevex.gdxgooglesignin.core.GoogleSignInCallback;
import de.talvevex.gdxgooglesignin.core.GoogleSignInConfiguration;
import de.talvevex.gdxgooglesignin.core.Player;
import de.talvevex.gdxgooglesignin.core.SignInOptions;
import de.talvevex.gdxgooglesignin.core.SignInResult;
import de.talvevex.gdxgooglesignin.core.SignOutResult;
import de.talvevex.gdxgooglesignin.core.Status;

/**
 * This class is responsible for signing into Google services
 * <p>
 * - Show the Google sign in dialog and fetch the {@link GoogleSignInAccount} object
 * - With Google Play Game Services enabled, also load the current {@link Player}
 */

public class AndroidGoogleSignIn implements AndroidEventListener, GoogleSignIn {

    /**
     * Tags the activity started by signIn; onActivityResult ignores results whose request code is
     * neither this nor GameServiceVerifier.REQUEST_CODE.
     */
    private static final int REQUEST_CODE_SIGN_IN_WITH_GOOGLE = 4500002;

    /**
     * Built once in the constructor and never replaced; every sign-in, silent read and sign-out
     * goes through it.
     */
    private final d mGoogleApiClient;
    private final Activity activity;

    private final GoogleSignInOptions gso;

    private GoogleSignInCallback<SignInResult> googleSignInCallback;
    private boolean signInProcessRunning;

    /**
     * Filled asynchronously after a dialog sign-in in games mode, so it can still be null, or hold
     * an earlier value, right after the success callback; a failed load and signOut set it to
     * null.
     */
    private Player player;

    private GoogleSignInConfiguration googleSignInConfiguration;

    /**
     * Set when a sign-in call showed the verifier dialog; onActivityResult treats
     * GameServiceVerifier.REQUEST_CODE as its own only while this is true, and clears it on first
     * use.
     */
    private boolean didFirePlayGameServicesPopup;

    public AndroidGoogleSignIn(Activity activity, GoogleSignInConfiguration googleSignInConfiguration) {
        this.activity = activity;
        this.googleSignInConfiguration = googleSignInConfiguration;

        // listen for onActivityResult
        if (Gdx.app instanceof AndroidApplication) {
            ((AndroidApplication) Gdx.app).addAndroidEventListener(this);
        } else if (Gdx.app instanceof AndroidFragmentApplication) {
            ((AndroidFragmentApplication) Gdx.app).addAndroidEventListener(this);
        }


        // Games mode starts from GoogleSignInOptions.e and adds d_2.d to the client; the other
        // mode starts from GoogleSignInOptions.d. Both pass the configured web client id.
        if (googleSignInConfiguration.androidSignInOptions == SignInOptions.FIREBASE_AND_GOOGLE_GAME_SERVICES) {

            // Configure sign-in with the web client id.
            gso = new GoogleSignInOptions
                    .a_2(GoogleSignInOptions.e)
                    .a(googleSignInConfiguration.androidDefaultWebClientId)
                    .b()
                    .d();


            mGoogleApiClient = new d.a_2(activity)
                    .a(d_2.d)
                    .a(com.google.android.gms.auth.api.a_2.e_3, gso)
                    .b();


            // Each branch starts its client right after building it, with a(2) here and e() in the
            // other branch.
            mGoogleApiClient.a(2);

        } else {

            // Configure sign-in with the web client id.
            gso = new GoogleSignInOptions
                    .a_2(GoogleSignInOptions.d)
                    .a(googleSignInConfiguration.androidDefaultWebClientId)
                    .b()
                    .d();

            // Build a GoogleApiClient with access to the Google Sign-In API and the
            // options specified by gso.
            mGoogleApiClient = new d.a_2(activity)
                    .a(com.google.android.gms.auth.api.a_2.e_3, gso)
                    .b();


            // Connect early
            mGoogleApiClient.e();

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result for the verifier's request code is reported as error 7878 without reading
        // resultCode or data, and returns before the sign-in branch; the stored callback and the
        // running flag are left as they are.
        if (requestCode == GameServiceVerifier.REQUEST_CODE && didFirePlayGameServicesPopup) {
            didFirePlayGameServicesPopup = false;

            if (this.googleSignInCallback != null) {
                Status errorStatus = new Status(7878, "User Play Services had error. Shows popup to fix.");
                this.googleSignInCallback.onGoogleSignInResult(new SignInResult(null, errorStatus));
            }
            return;
        }

        if (requestCode == REQUEST_CODE_SIGN_IN_WITH_GOOGLE) {
            com.google.android.gms.auth.api.signin.d signInResult =
                    com.google.android.gms.auth.api.a_2.h.a(data);

            // Success copies seven account fields into the core account before reporting.
            if (signInResult.c()) {
                // Signed in successfully
                GoogleSignInAccount acct = signInResult.a();

                de.talvevex.gdxgooglesignin.core.GoogleSignInAccount googleSignInAccount = new de.talvevex.gdxgooglesignin.core.GoogleSignInAccount();

                googleSignInAccount.setId(acct.a());
                googleSignInAccount.setIdToken(acct.b());
                googleSignInAccount.setDisplayName(acct.e());
                googleSignInAccount.setEmail(acct.c());
                googleSignInAccount.setFamilyName(acct.g());
                googleSignInAccount.setGivenName(acct.f());
                googleSignInAccount.setServerAuthCode(acct.i());

                // The player load is started but not awaited, so the success callback below runs
                // before player is set.
                if (googleSignInConfiguration.androidSignInOptions == SignInOptions.FIREBASE_AND_GOOGLE_GAME_SERVICES) {

                    d_2.b(this.activity, acct).a().a(
                            new com.google.android.gms.tasks.a_2<i_2>() {
                                @Override
                                public void onComplete(com.google.android.gms.tasks.d<i_2> task) {
                                    // On failure, player is set to null rather than keeping an
                                    // earlier value.
                                    if (task.b()) {
                                        i_2 currentPlayer = task.c();

                                        player = new Player();

                                        player.setDisplayName(currentPlayer.c());
                                        player.setPlayerId(currentPlayer.b());

                                    } else {
                                        player = null;
                                    }
                                }
                            });
                }


                Gdx.app.log("gdx-googlesignin", "Signed with Google successful");

                if (this.googleSignInCallback != null) {
                    this.googleSignInCallback.onGoogleSignInResult(new SignInResult(googleSignInAccount, toStatus(signInResult.b())));
                }

            } else {
                // Appends signInResult.b().a() to the log line; the callback gets the converted
                // status with a null account.
                Gdx.app.log("gdx-googlesignin", "Signed with Google failed." + signInResult.b().a());


                if (this.googleSignInCallback != null) {
                    this.googleSignInCallback.onGoogleSignInResult(new SignInResult(null, toStatus(signInResult.b())));
                }
            }

            // Cleared after either outcome, so the next signIn can start and a repeated result
            // finds no callback.
            signInProcessRunning = false;
            this.googleSignInCallback = null;
        }
    }

    /**
     * Checks run in a fixed order: Play services, then the client, then the running flag. When the
     * verifier shows its dialog, only the callback is stored, and the running flag stays false.
     */
    @Override
    public void signIn(GoogleSignInCallback<SignInResult> googleSignInCallback) {

        if (!GameServiceVerifier.isGooglePlayServicesAvailable(this.activity, true)) {

            Gdx.app.log("gdx-googlesignin", "Google Play Services on this devices not available. Show dialog to user to handle result");
            didFirePlayGameServicesPopup = true;

            // the result is reported in onActivityResult
            this.googleSignInCallback = googleSignInCallback;

            return;
        }

        // Reports 40001 at once, without touching the running flag or the stored callback.
        if (!mGoogleApiClient.j()) {
            googleSignInCallback.onGoogleSignInResult(new SignInResult(null,
                    new Status(40001, "API_CLIENT_NOT_CONNECTED")));
            Gdx.app.log("gdx-googlesignin", "Sign in failed. GoogleApiClient not yet connected");
            return;
        }

        // A call made while a dialog sign-in is open is dropped without calling its callback.
        if (!signInProcessRunning) {
            signInProcessRunning = true;
            this.googleSignInCallback = googleSignInCallback;

            Intent signInIntent = com.google.android.gms.auth.api.a_2.h.a(mGoogleApiClient);
            activity.startActivityForResult(signInIntent, REQUEST_CODE_SIGN_IN_WITH_GOOGLE);
        }
    }

    /**
     * Makes the same three checks as signIn but answers within this call, and even a success
     * reports a null account.
     */
    @Override
    public void signInSilent(GoogleSignInCallback<SignInResult> googleSignInCallback) {

        if (!GameServiceVerifier.isGooglePlayServicesAvailable(this.activity, true)) {

            Gdx.app.log("gdx-googlesignin", "Google Play Services on this devices not available. IGNORING FOR NOW?");
            didFirePlayGameServicesPopup = true;

            // the result is reported in onActivityResult
            this.googleSignInCallback = googleSignInCallback;

            return;
        }

        if (!mGoogleApiClient.j()) {
            googleSignInCallback.onGoogleSignInResult(new SignInResult(null,
                    new Status(40001, "API_CLIENT_NOT_CONNECTED")));
            Gdx.app.log("gdx-googlesignin", "Sign in failed. GoogleApiClient not yet connected");
            return;
        }

        if (!signInProcessRunning) {

            signInProcessRunning = true;
            this.googleSignInCallback = googleSignInCallback;

            // The result is read without waiting: a done result gives its own status (0 on
            // success), 40011 when it is not done, 40022 when opt is null; none carries an account.
            e<com.google.android.gms.auth.api.signin.d> opt = com.google.android.gms.auth.api.a_2.h.b(mGoogleApiClient);


            // Each outcome calls the callback before returning, and the running flag is set and
            // cleared within this one call, while the stored callback stays set afterward.
            if (opt != null) {
                if (opt.a()) {
                    com.google.android.gms.auth.api.signin.d result = opt.b();
                    googleSignInCallback.onGoogleSignInResult(new SignInResult(null, result.c()
                            ? new Status(0, "SILENT SIGN IN SUCCESSFULL") : toStatus(result.b())));
                } else {
                    googleSignInCallback.onGoogleSignInResult(new SignInResult(null,
                            new Status(40011, "SILENT SIGN IN PENDING NOT DONE")));
                }

            } else {
                googleSignInCallback.onGoogleSignInResult(new SignInResult(null,
                        new Status(40022, "SILENT SIGN IN - ERROR")));

            }
            signInProcessRunning = false;
        }
    }

    /**
     * Checks the client before the running flag, so 40001 is reported even during a sign-in; while
     * a sign-in is running the method returns without calling the callback.
     */
    @Override
    public void signOut(final GoogleSignInCallback<SignOutResult> googleSignInCallback) {

        if (!mGoogleApiClient.j()) {
            Gdx.app.log("gdx-googlesignin", "Sign out failed. GoogleApiClient not yet connected");
            googleSignInCallback.onGoogleSignInResult(new SignOutResult(new Status(40001, "API_CLIENT_NOT_CONNECTED")));
            return;
        }

        if (!signInProcessRunning) {

            com.google.android.gms.auth.api.a_2.h.c(mGoogleApiClient).a(new com.google.android.gms.common.api.j() {
                @Override
                public void onResult(i status) {
                    // player is cleared whatever status comes back, before the callback sees that
                    // status.
                    player = null;
                    googleSignInCallback.onGoogleSignInResult(new SignOutResult(toStatus(status.b())));
                }
            });
        }

    }


    /**
     * Can be null before the asynchronous player load finishes, after it fails, after signOut, or
     * when not in games mode.
     */
    @Override
    public Player getPlayer() {
        return player;
    }

    /**
     * Copies the numeric code read through apiStatus.b().e() and the text that b_2.a returns for
     * that code, so both fields describe the same code.
     */
    private Status toStatus(com.google.android.gms.common.api.Status apiStatus) {

        Status status = new Status();

        status.setStatusCode(apiStatus.b().e());
        status.setStatusCodeString(b_2.a(apiStatus.b().e()));

        return status;
    }
}
