package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.input.EditorTouchHandler.TouchListener;

/**
 * Editor tool that removes objects from clicked or dragged grid cells,
 * and draggable objects that contain both the drag start and end points.
 */

public class DragTool implements GridListener, TouchListener {
    private final LevelState state;
    private final Vector2Int cursor = new Vector2Int();
    private final Vector2 pointer = new Vector2();

    public DragTool(LevelState state) {
        this.state = state;
    }

    @Override
    public void onCellDown(int x, int y) {
        cursor.set(x, y);
    }

    @Override
    public void onCellUp(int x, int y) {
        if (x == cursor.x && y == cursor.y)
            removeAt(x,y);
    }

    /**
     * Every cell the drag crosses loses an object, without the same-cell check of onCellUp.
     */
    @Override
    public void onCellDrag(int x, int y) {
        removeAt(x,y);
    }

    @Override
    public void onDragStart(float x, float y) {
        // The start point is kept for onDragEnd.
        pointer.set(x, y);
    }

    /**
     * At most one object is removed: the first in list order that is editor_dragable and whose
     * dimension contains both the start and end points.
     */
    @Override
    public void onDragEnd(float x, float y) {
        Array<LevelObject> existing = state.getObjects();
        Array<LevelObject> atPos = new Array<>();
        for (int i = 0; i < existing.size; i++) {
            LevelObject o = existing.get(i);
            if (o.jsonValue.has("editor_dragable") && o.jsonValue.getBoolean("editor_dragable"))
                // if this object contains the start and end positions
                if (o.nonGridDimension.contains(new Vector2(x,y)))
                    if (o.nonGridDimension.contains(pointer)) {
                        atPos.add(o);
                        break;
                    }
        }
        for (int i = 0; i < atPos.size; i++)
            state.removeObject(atPos.get(i));
    }

    @Override
    public void onDrag(float x, float y) { }

    @Override
    public void onKeyDown(int key) { }

    @Override
    public void onKeyUp(int key) { }

    /**
     * One object on the cell is removed. With two, the first goes if it is on layer 20, else the
     * second. Three or more are left.
     */
    private void removeAt(int x, int y) {
        Array<LevelObject> existing = state.getObjects();
        Array<LevelObject> atPos = new Array<>();
        for (int i = 0; i < existing.size; i++) {
            LevelObject o = existing.get(i);
            if (o.position.x == x && o.position.y == y)
                atPos.add(o);
        }
        // if only 1 object at this grid cell
        if (atPos.size == 1)
            state.removeObject(atPos.get(0));
        // if 2 objects at this grid cell - remove the first if it is on layer 20, else the second
        if (atPos.size == 2) {
            if (atPos.get(0).jsonValue.getInt("editor_layer") == 20) {
                state.removeObject(atPos.get(0));
            } else {
                state.removeObject(atPos.get(1));
            }
        }
    }
}
