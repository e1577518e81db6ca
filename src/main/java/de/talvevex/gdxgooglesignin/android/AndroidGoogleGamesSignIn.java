/*
 * Signs a player in by trying a background sign-in first and falling back to a dialog, and signs
 * out, reporting each outcome to a core callback. signIn sets signInProcessRunning, stores the
 * callback, then chains two asynchronous tasks: the first yields a GoogleSignInAccount, and the
 * second, started from that account, supplies an id and a display name. If either task fails,
 * signInWithGUI starts an activity with this class's request code. The listener registration in
 * the constructor routes that activity's result into onActivityResult, which maps the account
 * fields, reports, and clears both the flag and the callback. signOut does nothing while a sign-in
 * is running.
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
import com.google.android.gms.auth.api.signin.c;
import com.google.android.gms.common.api.b_2;
import com.google.android.gms.games.d_2;
import com.google.android.gms.games.i_2;
import com.google.android.gms.tasks.d;

import de.talvevex.gdxgooglesignin.core.GoogleSignIn;
import de.talvevex.gdxgooglesignin.core.GoogleSignInCallback;
import de.talvevex.gdxgooglesignin.core.GoogleSignInConfiguration;
import de.talvevex.gdxgooglesignin.core.Player;
import de.talvevex.gdxgooglesignin.core.SignInResult;
import de.talvevex.gdxgooglesignin.core.SignOutResult;
import de.talvevex.gdxgooglesignin.core.Status;

/**
 * This class is responsible for signing in into Google Games services
 * <p>
 * - When the silent sign in works, fetch the player's id and display name.
 * - If it does not, show the Google sign in dialog
 * - After login, fetch the {@link GoogleSignInAccount} object
 */

@Deprecated
public class AndroidGoogleGamesSignIn implements AndroidEventListener, GoogleSignIn {

    /**
     * Tags the activity started by signInWithGUI so that onActivityResult can pick out its result;
     * it differs from the 4500002 used by AndroidGoogleSignIn.
     */
    private static final int REQUEST_CODE_GAMES_SIGN_IN_WITH_GOOGLE = 4500003;

    private final Activity activity;

    private final GoogleSignInConfiguration googleSignInConfiguration;

    /**
     * Set by signIn and cleared to null by onActivityResult after a dialog result is reported; the
     * two-task success path reports through it but leaves it set.
     */
    private GoogleSignInCallback<SignInResult> googleSignInCallback;
    /**
     * Guards signIn and signOut against overlapping calls; set by signIn and reset only where a
     * result is reported, on the two-task success path or in onActivityResult.
     */
    private boolean signInProcessRunning;

    /**
     * Registers for activity results on whichever of the two libGDX Android application types is
     * running; under any other Gdx.app no listener is added, so the dialog result from
     * signInWithGUI never reaches onActivityResult.
     */
    public AndroidGoogleGamesSignIn(Activity activity, GoogleSignInConfiguration googleSignInConfiguration) {
        this.activity = activity;
        this.googleSignInConfiguration = googleSignInConfiguration;

        // listen for onActivityResult
        if (Gdx.app instanceof AndroidApplication) {
            ((AndroidApplication) Gdx.app).addAndroidEventListener(this);
        } else if (Gdx.app instanceof AndroidFragmentApplication) {
            ((AndroidFragmentApplication) Gdx.app).addAndroidEventListener(this);
        }
    }

    private boolean isSignedInWithGoogle() {
        return com.google.android.gms.auth.api.signin.a_2.a(this.activity) != null;
    }

    @Override
    public void signIn(GoogleSignInCallback<SignInResult> googleSignInCallback) {
        // A second call while one is running is dropped without ever calling the new callback.
        if (signInProcessRunning == false) {
            signInProcessRunning = true;
            this.googleSignInCallback = googleSignInCallback;

            // Built from the activity and GoogleSignInOptions.e, the same options that
            // signInWithGUI and signOut use.
            c signInClient = com.google.android.gms.auth.api.signin.a_2.a(activity, GoogleSignInOptions.e);

            System.out.println("DO0000000000000000 SILEEEEEEEEEEEEEEEEEEEETN");
            signInClient.b()
                    .a(this.activity, new com.google.android.gms.tasks.a_2<GoogleSignInAccount>() {

                        @Override
                        public void onComplete(d<GoogleSignInAccount> task) {
                            // The first task's outcome picks the path: success goes on to the
                            // second task, anything else opens the dialog.
                            if (task.b()) {

                                GoogleSignInAccount account = task.c();
                                System.out.println("DO0000000000000000 OK");

                                System.out.println(account.c());
                                System.out.println(account.a());

                                // The second task is built from the first task's account, and its
                                // result is the only source of the id and name reported without a
                                // dialog.
                                d_2.b(activity, account).a().a(new com.google.android.gms.tasks.a_2<i_2>() {
                                    @Override
                                    public void onComplete(d<i_2> taskGames) {

                                        System.out.println("DO0000000000000000 RET");
                                        if (taskGames.b()) {
                                            i_2 currentPlayer = taskGames.c();

                                            System.out.println(currentPlayer.c());
                                            System.out.println(currentPlayer.b());

                                            // Only id and display name are filled here, whereas
                                            // onActivityResult copies seven account fields.
                                            de.talvevex.gdxgooglesignin.core.GoogleSignInAccount googleSignInAccount = new de.talvevex.gdxgooglesignin.core.GoogleSignInAccount();

                                            googleSignInAccount.setId(currentPlayer.b());
                                            googleSignInAccount.setDisplayName(currentPlayer.c());

                                            // Reports the fixed status 0 "ALL GOOD" and clears the
                                            // running flag, but keeps the stored callback.
                                            AndroidGoogleGamesSignIn.this.googleSignInCallback.onGoogleSignInResult(new SignInResult(googleSignInAccount,
                                                    new Status(0, "ALL GOOD")));
                                            signInProcessRunning = false;
                                        } else {
                                            // A failed second task also falls back to the dialog,
                                            // so the outcome is reported later by
                                            // onActivityResult.
                                            signInWithGUI();
                                        }

                                    }
                                });

                            } else {
                                signInWithGUI();
                            }
                        }
                    });


        }
    }

    /**
     * The empty body means a caller of signInSilent on this class never gets a callback.
     */
    @Override
    public void signInSilent(GoogleSignInCallback<SignInResult> googleSignInCallback) {
    }


    /**
     * Starts the dialog and reports nothing itself; the outcome arrives through onActivityResult
     * under REQUEST_CODE_GAMES_SIGN_IN_WITH_GOOGLE.
     */
    private void signInWithGUI() {

        c signInClient =
                com.google.android.gms.auth.api.signin.a_2.a(this.activity, GoogleSignInOptions.e);

        Intent signInIntent = signInClient.a();
        this.activity.startActivityForResult(signInIntent, REQUEST_CODE_GAMES_SIGN_IN_WITH_GOOGLE);
    }

    @Override
    public void signOut(final GoogleSignInCallback<SignOutResult> googleSignInCallback) {

        // While a sign-in is running the whole sign-out is skipped and the given callback is never
        // called.
        if (signInProcessRunning == false) {

            com.google.android.gms.auth.api.signin.a_2.a(this.activity, GoogleSignInOptions.e).c()
                    .a(this.activity, new com.google.android.gms.tasks.a_2<Void>() {

                        @Override
                        public void onComplete(d<Void> task) {

                            // Status code 0 is reported only when the task succeeded; otherwise
                            // the general error code is reported.
                            Status status = new Status();
                            if (task.b()) {
                                status.setStatusCode(0);
                                status.setStatusCodeString("Sign out successful");
                            } else {
                                status.setStatusCode(13);
                                status.setStatusCodeString("Sign out failed");
                            }

                            googleSignInCallback.onGoogleSignInResult(new SignOutResult(status));
                        }
                    });
        }

    }

    /**
     * Always returns null; the player values fetched in signIn go into the core account instead.
     */
    @Override
    public Player getPlayer() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Results for any other request code are ignored, so the flag and callback stay untouched.
        if (requestCode == REQUEST_CODE_GAMES_SIGN_IN_WITH_GOOGLE) {
            com.google.android.gms.auth.api.signin.d signInResult =
                    com.google.android.gms.auth.api.a_2.h.a(data);

            if (signInResult.c()) {
                // Signed in successfully
                GoogleSignInAccount acct = signInResult.a();

                // Copies seven account fields into the core account, which is then reported with a
                // status converted by toStatus.
                de.talvevex.gdxgooglesignin.core.GoogleSignInAccount googleSignInAccount = new de.talvevex.gdxgooglesignin.core.GoogleSignInAccount();

                googleSignInAccount.setId(acct.a());
                googleSignInAccount.setIdToken(acct.b());
                googleSignInAccount.setDisplayName(acct.e());
                googleSignInAccount.setEmail(acct.c());
                googleSignInAccount.setFamilyName(acct.g());
                googleSignInAccount.setGivenName(acct.f());
                googleSignInAccount.setServerAuthCode(acct.i());

                Gdx.app.log("gdx-googlesignin", "Signed with Google successful");

                // The null check covers a result arriving after the callback was already cleared;
                // such a result is only logged.
                if (this.googleSignInCallback != null) {
                    this.googleSignInCallback.onGoogleSignInResult(new SignInResult(googleSignInAccount, toStatus(signInResult.b())));
                }

            } else {
                Gdx.app.log("gdx-googlesignin", "Signed with Google failed.");


                if (this.googleSignInCallback != null) {
                    this.googleSignInCallback.onGoogleSignInResult(new SignInResult(null, toStatus(signInResult.b())));
                }
            }

            // Resetting both lets the next signIn start, and makes a repeated delivery of this
            // request code find no callback.
            signInProcessRunning = false;
            this.googleSignInCallback = null;
        }

    }

    /**
     * Copies the numeric code read through apiStatus.b().e() and the text that b_2.a returns for
     * that same code, so both fields describe one code.
     */
    private Status toStatus(com.google.android.gms.common.api.Status apiStatus) {

        Status status = new Status();

        status.setStatusCode(apiStatus.b().e());
        status.setStatusCodeString(b_2.a(apiStatus.b().e()));

        return status;
    }
}
