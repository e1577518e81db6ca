package com.landaza.acorn.auth;

/**
 * Contract for connecting a Google account. isConnected reports the stored state.
 */
public interface GoogleAuthService {
    public void restoreConnection();

    public boolean isConnected();

    public void signIn2();

    public void signInSilently();

    public void signOut2();
}
