// Stand-in for gdx-facebook core (SignInResult): the result of a successful sign-in.
package de.talvevex.gdxfacebook.core;

public class SignInResult extends Result {

    private final GDXFacebookAccessToken accessToken;

    public SignInResult(GDXFacebookAccessToken accessToken) {
        this.accessToken = accessToken;
    }

    public GDXFacebookAccessToken getAccessToken() {
        return accessToken;
    }
}
