package com.landaza.acorn.shared.rest.container;

/**
 * Body of /session/create: the stored login token that is exchanged for a session token.
 */
public class Login {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
