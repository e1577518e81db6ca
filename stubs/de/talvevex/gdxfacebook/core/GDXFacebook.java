// Stand-in for gdx-facebook core (GDXFacebook): signs in the Facebook account a system property names.
package de.talvevex.gdxfacebook.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;

/**
 * signIn reads the system property acorn.facebook.account: its value is the signed-in account and
 * serves as its access token. Without it, signIn reports that the user cancelled. Each signIn
 * answers its callback exactly once, before returning.
 */
public class GDXFacebook {

    static final String ACCOUNT_PROPERTY = "acorn.facebook.account";

    private final GDXFacebookConfig config;
    private GDXFacebookAccessToken accessToken;

    GDXFacebook(GDXFacebookConfig config) {
        this.config = config;
    }

    public synchronized void signIn(SignInMode mode, Array<String> permissions, GDXFacebookCallback<SignInResult> callback) {
        String name = System.getProperty(ACCOUNT_PROPERTY);
        if (name == null || name.trim().isEmpty()) {
            log("sign in (" + mode + " " + permissions + "): no account named (-D" + ACCOUNT_PROPERTY + "), the user cancelled");
            callback.onCancel();
            return;
        }
        accessToken = new GDXFacebookAccessToken(name.trim());
        log("sign in (" + mode + " " + permissions + ") to app " + config.APP_ID + ": signed in " + accessToken.getToken());
        callback.onSuccess(new SignInResult(accessToken));
    }

    /**
     * @param keepSessionData ignored: no session data is stored
     */
    public synchronized void signOut(boolean keepSessionData) {
        log("signed out" + (accessToken != null ? " " + accessToken.getToken() : ""));
        accessToken = null;
    }

    private static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log("gdx-facebook", message);
        } else {
            System.out.println("gdx-facebook: " + message);
        }
    }
}
