/*
 * Level gating. canPlay admits a level that is finished, covered by the ALL_LEVELS purchase, among
 * the first ten woods ids, or unlocked in stats. enter unlocks a level and notifies listeners.
 * isUnlocked is true once the last woods level is finished.
 */
package com.landaza.acorn.services;

import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.o.levels.HudModel;
import com.landaza.acorn.iap.UnlockGroup;
import com.landaza.acorn.providers.ComponentHolder;

public class ThemeUnlockRule extends LevelLifecycle {

    public HudModel stats;
    public Purchases purchases;
    public LevelCatalog tokens;
    public AccountHolder gallery;
    public FinishedLevelsStore tutorial;
    private LevelIDList woodsLevelIds;

    public ThemeUnlockRule() {
        ComponentHolder.component.inject(this);
        // Filled after the inject call because tokens must already be set; the woods ids are read
        // only once, here.
        woodsLevelIds = new LevelIDList();
        woodsLevelIds.addAll(tokens.getLevelIds(Level.Theme.woods));
    }

    @Override
    public boolean canPlay(Level level) {
        if (tutorial.isFinished(level)) return true;
        if (purchases.isOwned(UnlockGroup.ALL_LEVELS)) { return true; }
        if (level.getTheme() == Level.Theme.woods) {
            // the first ten woods levels are always playable
            for (int i = 0; i < 10; i++) {
                if (woodsLevelIds.get(i).equals(level.getId())) {
                    return true;
                }
            }
        }
        return stats.isUnlocked(level);
    }

    @Override
    public boolean isUnlocked() {
        String levelIdThatUnlocksTheme = woodsLevelIds.get(woodsLevelIds.size - 1); // finishing the last woods level unlocks the theme
        return tutorial.isFinishedKey(levelIdThatUnlocksTheme);
    }

    @Override
    public void enter(Level level) {
        // The level is unlocked before listeners are notified, so they already see it as unlocked.
        stats.unlock(level);
        notifyLevelLoad(level);
    }

    @Override
    public void reset() {
        notifyReset();
    }
}
