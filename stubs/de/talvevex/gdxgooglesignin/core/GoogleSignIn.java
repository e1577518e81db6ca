// Stand-in for gdx-googlesignin core (GoogleSignIn): the sign-in every platform implements.
package de.talvevex.gdxgooglesignin.core;

public interface GoogleSignIn {

    void signIn(GoogleSignInCallback<SignInResult> callback);

    void signInSilent(GoogleSignInCallback<SignInResult> callback);

    void signOut(GoogleSignInCallback<SignOutResult> callback);

    Player getPlayer();
}
