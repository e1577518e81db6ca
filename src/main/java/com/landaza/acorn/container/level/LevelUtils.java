/*
 * Static helpers that decide which levels are unlocked by comparing the set of playable ids
 * against the ordered level list.
 */
package com.landaza.acorn.container.level;

public class LevelUtils {

    /**
     * A level is playable if it is first in the order, or if the level just before it is in the
     * playable list. Unknown ids are never playable.
     */
    public static boolean isAllowedToPlayLevel(Level level, LevelIDList playableLevelIDS, LevelIDList levelOrderList) {

        int levelIDIndex = levelOrderList.indexOf(level.getId(), false);
        if (levelIDIndex == -1) return false;
        if (levelIDIndex == 0) return true;

        return playableLevelIDS.contains(levelOrderList.get(levelIDIndex - 1), false);
    }

    /**
     * Example: playable ids at order indexes 0 and 2 give 3. An empty list, or ids not in the
     * order, give 1.
     */
    public static int getNextPlayableLevelIndex(LevelIDList playableLevelIDS, LevelIDList levelOrderList) {
        int max = 0;
        for (int i = 0; i < playableLevelIDS.size; i++) {
            int h = levelOrderList.indexOf(playableLevelIDS.get(i), false);
            if (h > max) max = h;
        }
        return max + 1;
    }

    /**
     * Returns 0 for an id that is not in the list.
     */
    public static int getIndexOfLevel(Level level, LevelIDList worldLevelIDs) {
        int idx = worldLevelIDs.indexOf(level.getId(), false);
        return idx != -1 ? idx : 0;
    }

}
