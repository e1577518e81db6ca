package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class PurchasedItems {

    private ArrayList<PurchasedItem> purchasedItems;

    /**
     * Starts with an empty list. The getter returns this same list.
     */
    public PurchasedItems() {
        this.purchasedItems = new ArrayList<>();
    }

    public ArrayList<PurchasedItem> getPurchasedItems() {
        return purchasedItems;
    }
}
