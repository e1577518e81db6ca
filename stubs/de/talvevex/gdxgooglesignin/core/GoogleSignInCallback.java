// Stand-in for gdx-googlesignin core (GoogleSignInCallback): receives the result of a sign-in or sign-out.
package de.talvevex.gdxgooglesignin.core;

public interface GoogleSignInCallback<T extends Result> {

    void onGoogleSignInResult(T result);
}
