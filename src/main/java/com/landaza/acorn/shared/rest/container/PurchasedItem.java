package com.landaza.acorn.shared.rest.container;

/**
 * One store product the account owns, named by its store identifier.
 */
public class PurchasedItem {

    private String identifier;

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }
}
