/*
 * Holds one account's identKey. The no-argument constructor leaves identKey null until setIdentKey
 * is called; the other constructor sets it directly.
 */
package com.landaza.acorn.shared.rest.container;

public class Account {

    private String identKey;

    public Account() {
    }

    public Account(String identKey) {
        this.identKey = identKey;
    }

    public void setIdentKey(String identKey) {
        this.identKey = identKey;
    }

    public String getIdentKey() {
        return identKey;
    }
}
