// Stand-in for gdx-googlesignin core (SignInResult): the outcome of a sign-in and the account it signed in.
package de.talvevex.gdxgooglesignin.core;

public class SignInResult implements Result {

    private final GoogleSignInAccount googleSignInAccount;
    private final Status status;

    public SignInResult(GoogleSignInAccount googleSignInAccount, Status status) {
        this.googleSignInAccount = googleSignInAccount;
        this.status = status;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * @return the signed-in account, or null when the sign-in did not succeed
     */
    public GoogleSignInAccount getGoogleSignInAccount() {
        return googleSignInAccount;
    }
}
