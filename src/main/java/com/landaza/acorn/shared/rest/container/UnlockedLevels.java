/*
 * Wraps a list of UnlockedLevel entries that starts empty. The getter returns the live list, so
 * edits made through it change this object, and the setter swaps in whatever list is passed, null
 * included.
 */
package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class UnlockedLevels {

    private ArrayList<UnlockedLevel> unlockedLevels;

    public UnlockedLevels() {
        this.unlockedLevels = new ArrayList<>();
    }

    public ArrayList<UnlockedLevel> getUnlockedLevels() {
        return unlockedLevels;
    }

    public void setUnlockedLevels(ArrayList<UnlockedLevel> unlockedLevels) {
        this.unlockedLevels = unlockedLevels;
    }
}
