package com.landaza.acorn.shared.rest.container;

/**
 * A login token from /login/create or a swap, sent back unchanged to /login/validate.
 */
public class LoginResult {

    private String token;

    /**
     * Leaves token null; the JSON reader fills it.
     */
    public LoginResult() {
    }

    public LoginResult(final String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
