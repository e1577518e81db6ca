/*
 * A plain data holder whose email, id and tokenId are each set through a setter; only id has a
 * getter for reading back.
 */
package com.landaza.acorn.shared.rest.container;

/**
 * The signed-in Google account sent to /account/link/google and /login/swap/google.
 */
public class GoogleAccount {

    /**
     * Each field stays null until its setter is called.
     */
    private String email;
    private String id;
    private String tokenId;

    public void setEmail(String email) {
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }
}
