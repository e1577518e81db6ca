package com.landaza.acorn.shared.rest.container;

/**
 * The pathfinder token count of the account. /solution_credits/update sends the new total, not a
 * difference.
 */
public class SolutionCredits {

    private int amount;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
