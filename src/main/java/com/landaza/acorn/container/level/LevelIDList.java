/*
 * An ordered list of level id strings with a synchronized add.
 */
package com.landaza.acorn.container.level;

import com.badlogic.gdx.utils.Array;

public class LevelIDList extends Array<String> {

    @Override
    public void add(String value) {
        synchronized (this) {
            super.add(value);
        }
    }

    /**
     * If the level's id is missing, indexOf returns -1 and id becomes 0, so the first listed level
     * is returned. The last level yields null.
     */
    public Level getNextLevel(Level level, LevelList levelList) {
        int id = indexOf(level.getId(), false);
        id = id + 1;
        if (id < size) {
            return levelList.get(get(id));
        } else {
            return null;
        }
    }

}
