/*
 * Contract for a loadable set of unlocked levels: ask about one level or unlock it.
 */
package com.landaza.acorn.o.levels;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.container.level.Level;

public interface HudModel extends AccountLoader {
    boolean isUnlocked(Level lvl);

    void unlock(Level level);
}
