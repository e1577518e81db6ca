// Stand-in for gdx-googlesignin core (GDXGoogleSignIn): configures and returns the Google sign-in.
package de.talvevex.gdxgooglesignin.core;

/**
 * Every configure() builds a fresh sign-in. It signs in the account that the system property
 * acorn.google.account names, on every platform (there are no Play Services here for the
 * Android bridge to use).
 */
public class GDXGoogleSignIn {

    private static GoogleSignIn instance;

    public static synchronized void configure(GoogleSignInConfiguration configuration) {
        instance = new AccountSettingGoogleSignIn();
    }

    public static synchronized GoogleSignIn instance() {
        if (instance == null) {
            instance = new AccountSettingGoogleSignIn();
        }
        return instance;
    }
}
