package com.landaza.acorn.shared.rest.container;

/**
 * status: 0 linked now, 1 was already linked to this account, 2 this account is already linked
 * to another social account, 3 the social account belongs to another account (a swap is
 * offered), 4 not linked.
 */
public class AccountLinkResult {

    private int status;

    /**
     * Leaves status at 0 until the JSON reader sets it.
     */
    public AccountLinkResult() {
    }

    public AccountLinkResult(final int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
