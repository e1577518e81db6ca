/*
 * Cycles the group of an object in a grid cell when the same cell is pressed and released, then
 * copies that group onto the cell's other grouped objects and notifies the level state's
 * listeners. onCellDown stores the pressed cell in cursor, onCellUp compares against it, and
 * eraseAt picks which object in the cell to change; all drag and key callbacks do nothing.
 */
package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;

/**
 * Editor tool that cycles the group of an object in a clicked grid cell.
 */

public class EraserTool implements GridListener {
    private final LevelState state;
    private final Vector2Int cursor = new Vector2Int();

    public EraserTool(LevelState state) {
        this.state = state;
    }

    @Override
    public void onCellDown(int x, int y) {
        cursor.set(x, y);
    }

    @Override
    public void onCellUp(int x, int y) {
        // A release on a different cell than the press does nothing, so sliding across cells never
        // changes a group.
        if (x == cursor.x && y == cursor.y)
            eraseAt(x,y);
    }

    private void eraseAt(int x, int y) {
        Array<LevelObject> existing = state.getObjects();
        Array<LevelObject> atPos = new Array<>();
        for (int i = 0; i < existing.size; i++) {
            LevelObject o = existing.get(i);
            // Gathers every object whose grid position equals the cell; a cell with three or more
            // objects is left alone by the checks below.
            if (o.position.x == x && o.position.y == y)
                atPos.add(o);
        }
        // if only 1 object at this grid cell
        if (atPos.size == 1 && cycleGroup(atPos.get(0)))
            return;
        // if 2 objects at this grid cell - cycle the layer 20 one over a layer 10 one, else the first
        if (atPos.size == 2) {
            LevelObject one = atPos.get(0);
            LevelObject two = atPos.get(1);
            if (one.jsonValue.getInt("editor_layer") == 10 && two.jsonValue.getInt("editor_layer") == 20)
                cycleGroup(two);
            else
                cycleGroup(one);
        }
    }

    /**
     * Finds the item's current group in its prefab's "groups" list and moves to the next entry,
     * wrapping to the first, e.g. groups [red, blue, green] with group green becomes red. Returns
     * false when the item has no group or its group is not in the list.
     */
    private boolean cycleGroup(LevelObject item) {
        boolean cycled = false;
        if (item.group != null)
        for (int j = 0; j < item.jsonValue.get("groups").size; j++) {
            if (item.jsonValue.get("groups").getString(j).equals(item.group)) {
                if (++j == item.jsonValue.get("groups").size)
                    j = 0;
                item.group = item.jsonValue.get("groups").getString(j);
                syncGroup(item);
                state.notifyListeners();
                return true;
            }
        }
        return cycled;
    }

    /**
     * Gives every other object in the same cell that already has a group the same group, so the
     * cell's objects stay in step; objects with a null group are skipped.
     */
    private void syncGroup(LevelObject item) {
        for (LevelObject other : state.getObjects()) {
            if (other.position.equals(item.position) && item != other)
                if (other.group != null)
                    other.group = item.group;
        }
    }

    @Override
    public void onCellDrag(int x, int y) { }

    @Override
    public void onDragStart(float x, float y) { }

    @Override
    public void onDragEnd(float x, float y) { }

    @Override
    public void onDrag(float x, float y) { }

    @Override
    public void onKeyDown(int key) { }

    @Override
    public void onKeyUp(int key) { }
}
