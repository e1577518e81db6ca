package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;

/**
 * A tool that is used to step through the possible states for an object
 * */
public class StateCycleTool implements GridListener {

    /**
     * The cell of the press. A state only cycles when the release is in the same cell.
     */
    private final Vector2Int lastCell = new Vector2Int();
    private final LevelState editor; // A reference to the editor

    public StateCycleTool(LevelState e) {
        editor = e;
    }

    @Override
    public void onCellDown(int x, int y) {
        lastCell.set(x,y);
    }

    @Override
    public void onCellUp(int x, int y) {
        if (x == lastCell.x && y == lastCell.y) {
            cycleState(x, y);
        }
    }

    @Override
    public void onCellDrag(int X, int Y) {

    }

    @Override
    public void onDragStart(float X, float Y) {

    }

    @Override
    public void onDragEnd(float X, float Y) {

    }

    @Override
    public void onDrag(float X, float Y) {

    }

    @Override
    public void onKeyDown(int KEY) {

    }

    @Override
    public void onKeyUp(int KEY) {

    }

    /**
     * Step to the next state of the first object at the given game space position
     * */
    private void cycleState(int x, int y) {
        Array<LevelObject> objects = editor.getObjects();
        for (int i = 0; i < objects.size; i++) {
            LevelObject obj = objects.get(i);
            // the object is in the square at x,y at layer 20 and its state is not NULL
            if (obj.jsonValue.getInt("editor_layer") == 20
                    && obj.position.x == x && obj.position.y == y
                    && obj.state != null) {
                for (int j = 0; j < obj.jsonValue.get("states").size; j++) {
                    // If the current state is missing from "states", nothing changes and the scan
                    // moves on.
                    if(obj.jsonValue.get("states").getString(j).equals(obj.state)){
                        int newIndex = j + 1;
                        // Wraps around. With states [a, b, c], state c gives index 3, which equals
                        // size, so the next state is a.
                        if(newIndex == obj.jsonValue.get("states").size){newIndex = 0;}
                        obj.state = obj.jsonValue.get("states").getString(newIndex);
                        editor.notifyListeners();
                        // Returns after the first change, so one tap cycles one object.
                        return;
                    }
                }
            }
        }
    }
}
