// Stand-in for gdx-googlesignin core: a sign-in that signs in the Google account a system property names.
package de.talvevex.gdxgooglesignin.core;

import com.badlogic.gdx.Gdx;

/**
 * The account is read from the system property at each sign-in; its value serves as the account's
 * id, e-mail, display name and ID token. Without it, sign-in reports that the user cancelled.
 * Each call answers its callback exactly once, before returning.
 */
class AccountSettingGoogleSignIn implements GoogleSignIn {

    static final String ACCOUNT_PROPERTY = "acorn.google.account";

    /** Google's status code for a sign-in the user cancelled. */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignInAccount account;
    private Player player;

    @Override
    public synchronized void signIn(GoogleSignInCallback<SignInResult> callback) {
        answerSignIn(callback, "sign in");
    }

    @Override
    public synchronized void signInSilent(GoogleSignInCallback<SignInResult> callback) {
        answerSignIn(callback, "silent sign in");
    }

    @Override
    public synchronized void signOut(GoogleSignInCallback<SignOutResult> callback) {
        log("signed out" + (account != null ? " " + account.getEmail() : ""));
        account = null;
        player = null;
        callback.onGoogleSignInResult(new SignOutResult(new Status(0, "SUCCESS")));
    }

    @Override
    public synchronized Player getPlayer() {
        return player;
    }

    private void answerSignIn(GoogleSignInCallback<SignInResult> callback, String what) {
        String name = System.getProperty(ACCOUNT_PROPERTY);
        if (name == null || name.trim().isEmpty()) {
            log(what + ": no account named (-D" + ACCOUNT_PROPERTY + "), the user cancelled");
            callback.onGoogleSignInResult(new SignInResult(null, new Status(SIGN_IN_CANCELLED, "SIGN_IN_CANCELLED")));
            return;
        }
        name = name.trim();

        account = new GoogleSignInAccount();
        account.setId(name);
        account.setIdToken(name);
        account.setEmail(name);
        account.setDisplayName(name);
        player = new Player();
        player.setPlayerId(name);
        player.setDisplayName(name);

        log(what + ": signed in " + name);
        callback.onGoogleSignInResult(new SignInResult(account, new Status(0, "SUCCESS")));
    }

    private static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log("gdx-googlesignin", message);
        } else {
            System.out.println("gdx-googlesignin: " + message);
        }
    }
}
