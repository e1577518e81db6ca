// Stand-in for gdx-googlesignin core (SignInOptions): what the Android sign-in signs in to.
package de.talvevex.gdxgooglesignin.core;

public enum SignInOptions {
    /** Google sign-in only (an ID token for Firebase). */
    FIREBASE_ONLY,
    /** Google sign-in plus Play Games Services. */
    FIREBASE_AND_GOOGLE_GAME_SERVICES
}
