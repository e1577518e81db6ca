package com.landaza.acorn.shared.rest.container;

/**
 * Answer of /session/create. The token goes into the ACR-SESSION-TOKEN header of later requests.
 */
public class Session {

    private String token;

    /**
     * Leaves token null; the JSON reader fills it.
     */
    public Session() {
    }

    public Session(final String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
