package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.input.EditorTouchHandler;
import com.landaza.acorn.scene.play.movement2.DirectionUtil;

/**
 * A tool that is used to step through the possible directions of the object at a given position
 */
public class DirectionCycleTool implements EditorTouchHandler.TouchListener, GridListener {

    /**
     * The cell of the press. A release over a different cell is not treated as a tap, so dragging
     * across cells never cycles.
     */
    private final Vector2Int lastCell = new Vector2Int();
    private final LevelState editor; // A reference to the editor

    public DirectionCycleTool(LevelState e) {
        editor = e;
    }

    @Override
    public void onCellDown(int x, int y) {
        lastCell.set(x, y);
    }

    @Override
    public void onCellUp(int x, int y) {
        if (x == lastCell.x && y == lastCell.y) {
            cycleDirection(x, y);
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
     * Step to the next possible direction of the first object at the given game space position
     *
     * @param x the X grid coordinate to scan at
     * @param y the Y grid coordinate to scan at
     */
    private void cycleDirection(int x, int y) {
        Array<LevelObject> objects = editor.getObjects();
        // Only the first object in the cell that has a direction and more than one entry in
        // "directions" is changed.
        for (int i = 0; i < objects.size; i++) {
            LevelObject obj = objects.get(i);
            // the object is in the square at x,y and its direction is not NULL
            if (obj.position.x == x && obj.position.y == y && obj.direction != null) {
                // "and that directions has more than one possible direction"
                if (obj.jsonValue.get("directions").size > 1) {
                    obj.direction =  DirectionUtil.nextInSequence(obj.direction, obj.jsonValue.get("directions"));
                    // objects with id 8 or 9 in the same group share one direction
                    if(obj.jsonValue.getInt("id") == 8 || obj.jsonValue.getInt("id") == 9){
                        Array<LevelObject> wrapPointSearch = editor.getObjects();
                        for (int x2 = 0; x2 < wrapPointSearch.size; x2++) {
                            LevelObject obj2 = wrapPointSearch.get(x2);
                            // Objects without a group are never linked. The clicked object also
                            // matches here, which leaves its direction as it is.
                            if( obj2.group != null
                                    && obj.group != null
                                    && obj2.group.equals(obj.group)
                                    && (obj2.jsonValue.getInt("id") == 8 || obj2.jsonValue.getInt("id") == 9)) {
                                obj2.direction = obj.direction;
                            }
                        }
                    }

                    editor.notifyListeners();
                    // Stops after one change, so one tap advances exactly one object.
                    break;
                }
            }
        }
    }
}
