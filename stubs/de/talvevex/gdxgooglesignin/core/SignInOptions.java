// Stand-in for gdx-googlesignin core (SignInOptions): what the Android sign-in signs in to, and the Android bridge that does it.
package de.talvevex.gdxgooglesignin.core;

public enum SignInOptions {
    /** Google sign-in only (an ID token for Firebase). */
    FIREBASE_ONLY("de.talvevex.gdxgooglesignin.android.AndroidGoogleSignIn"),
    /** Google sign-in plus Play Games Services. */
    FIREBASE_AND_GOOGLE_GAME_SERVICES("de.talvevex.gdxgooglesignin.android.AndroidGoogleSignIn");

    /** The class name of the Android bridge (AndroidGoogleSignIn reads the options itself). */
    final String androidBridge;

    SignInOptions(String androidBridge) {
        this.androidBridge = androidBridge;
    }
}
