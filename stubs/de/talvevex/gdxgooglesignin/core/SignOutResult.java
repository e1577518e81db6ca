// Stand-in for gdx-googlesignin core (SignOutResult): the outcome of a sign-out.
package de.talvevex.gdxgooglesignin.core;

public class SignOutResult implements Result {

    private final Status status;

    public SignOutResult(Status status) {
        this.status = status;
    }
}
