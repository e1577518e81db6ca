package com.landaza.acorn.shared.rest.container;

/**
 * The Facebook access token sent to /account/link/facebook and /login/swap/facebook.
 */
public class FacebookAccessToken {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
