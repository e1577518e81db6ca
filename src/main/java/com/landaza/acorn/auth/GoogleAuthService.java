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

    /** Same as signIn2: the settings buttons call this name. */
    public default void signIn() {
        signIn2();
    }

    /** Same as signOut2. */
    public default void signOut() {
        signOut2();
    }
}
