package com.landaza.acorn.solutioncredits;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.container.level.Level;

/**
 * Per-account record of levels whose solution has been unlocked by spending a credit.
 */
public interface SolutionCredits2 extends AccountLoader
{
    void useCredit(Level level);

    /** Same as useCredit: spends a credit on the level's solution. */
    default void unlockSolution(Level level) {
        useCredit(level);
    }

    boolean isSolutionUnlocked(Level level);
}
