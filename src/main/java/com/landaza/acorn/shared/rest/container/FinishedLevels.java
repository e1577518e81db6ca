/*
 * Wraps a list of FinishedLevel entries that starts empty. The getter returns the live list, so
 * changes made through it alter this object, and the setter replaces the list outright, null
 * included.
 */
package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class FinishedLevels {

    private ArrayList<FinishedLevel> finishedLevels;

    public FinishedLevels() {
        this.finishedLevels = new ArrayList<>();
    }

    public ArrayList<FinishedLevel> getFinishedLevels() {
        return finishedLevels;
    }

    public void setFinishedLevels(ArrayList<FinishedLevel> finishedLevels) {
        this.finishedLevels = finishedLevels;
    }
}
