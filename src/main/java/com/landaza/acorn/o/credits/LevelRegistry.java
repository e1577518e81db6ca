/*
 * Contract for a credit balance that can be loaded, read, changed by a delta and refreshed from
 * the server.
 */
package com.landaza.acorn.o.credits;

import com.landaza.acorn.account.AccountLoader;

public interface LevelRegistry extends AccountLoader {

    int getAmount2();

    /** Same as getAmount2. */
    default int getAmount() {
        return getAmount2();
    }

    int addCredits(int amount);

    boolean isLoading();

    void fetch();
}
