// Stand-in for gdx-facebook core (GDXFacebookAccessToken): the access token of a signed-in account.
package de.talvevex.gdxfacebook.core;

public class GDXFacebookAccessToken {

    private final String token;

    public GDXFacebookAccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
