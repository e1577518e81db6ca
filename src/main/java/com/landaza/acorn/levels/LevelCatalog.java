package com.landaza.acorn.levels;

import com.landaza.acorn.account.AccountLoader;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.container.level.LevelList;

/**
 * contains all the levels and level classification.
 */
public interface LevelCatalog extends AccountLoader
{

    /**
     * Gets a list of all levels.
     * No async loading needed, data can be reached synchronously!
     *
     * @return list of levels
     */
    LevelList getLevels();

    /**
     * Gets the explicit level order for a specific level theme.
     * No async loading needed, data can be reached synchronously!
     *
     * @return list of level Ids.
     */
    LevelIDList getLevelIds(Level.Theme theme);

}
