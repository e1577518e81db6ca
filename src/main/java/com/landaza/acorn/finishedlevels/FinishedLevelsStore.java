package com.landaza.acorn.finishedlevels;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;

/**
 * Finished-level state for the account, loaded through the AccountLoader cycle.
 */
public interface FinishedLevelsStore extends AccountLoader
{
    /**
     * @param levelKey is marked as finished in cache and remote (which in turn also applies it)
     */
    void markFinished(String levelKey);

    boolean isFinished(Level level);

    boolean isFinishedKey(String key);

    LevelIDList getFinishedLevelIds();
}
