package com.landaza.acorn.shared.rest.container;

/**
 * Answer of /purchase/create. status 0: the purchase is confirmed, 1: it has to be rolled back.
 */
public class PurchaseResult {

    private int status;

    /**
     * Leaves status at 0 until the JSON reader sets it.
     */
    public PurchaseResult() {
    }

    public PurchaseResult(final int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
