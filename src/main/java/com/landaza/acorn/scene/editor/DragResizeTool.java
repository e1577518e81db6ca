package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.render.SelectionHandles;

/**
 * A tool that drags and resizes non grid objects
 */
public class DragResizeTool implements GridListener {

    /**
     * Objects are read from and changed on this state, and every change is announced through its
     * notifyListeners.
     */
    private final LevelState editor; // A reference to the editor
    private final SelectionHandles handleHitTester; // hit tests the resize handles of the selected object

    public DragResizeTool(LevelState e, SelectionHandles h) {
        editor = e;
        handleHitTester = h;
    }

    private final Vector2Int gridCell = new Vector2Int();
    private LevelObject selectedObject;
    private Vector2 grabOffset = new Vector2();
    /**
     * Values 0 to 7 select the branches in onDrag, going clockwise from the top left corner to the
     * left center edge.
     */
    private int handle = 1; // the grabbed resize handle, -1 moves the whole object
    /**
     * Pointer position and bounds at drag start. Each resize is computed from these, so deltas
     * never build up across drag events.
     */
    private Vector2 dragStart = new Vector2();
    private Rectangle startBounds = new Rectangle();

    @Override
    public void onCellDown(int x, int y) {

    }

    @Override
    public void onCellUp(int x, int y) {

    }

    @Override
    public void onCellDrag(int x, int y) {

    }

    /**
     * Selects the first draggable object under the point. If none is hit, the previous selection
     * stays.
     */
    @Override
    public void onDragStart(float x, float y) {
        Array<LevelObject> objects = editor.getObjects();
        for (int i = 0; i < objects.size; i++) {
            LevelObject obj = objects.get(i);
            // Objects without the "editor_dragable" key are skipped before getBoolean is read.
            if (     obj.jsonValue.has("editor_dragable")
                  && obj.jsonValue.getBoolean("editor_dragable")
                  && obj.nonGridDimension.contains(new Vector2(x, y))) {
                this.selectedObject = obj;
                // Keeps the grab point inside the object so a move does not snap its corner to the
                // pointer. Object at (2, 3), press at (2.5, 3.25) gives an offset of (0.5, 0.25).
                grabOffset.set(x - obj.nonGridDimension.x, y - obj.nonGridDimension.y);
                // The bounds must be set before handleAt below so the hit test uses the new
                // selection.
                handleHitTester.setBounds(selectedObject.nonGridDimension);
                break;
            }
        }

        // This runs even when no object was hit, so it tests against the bounds of the last
        // selection.
        this.handle = handleHitTester.handleAt(x, y);

        dragStart.set(x, y);
        if(selectedObject != null){
            // Copies the values, so later edits to nonGridDimension leave the snapshot unchanged.
            startBounds.set(selectedObject.nonGridDimension);
        }
    }

    @Override
    public void onDragEnd(float x, float y) {
        // Only the handle is reset. The object stays selected for the key resizing.
        this.handle = -1;
    }

    @Override
    public void onDrag(float x, float y) {
        if (selectedObject != null) {
            if(handle == -1){
                selectedObject.nonGridDimension.x = x - grabOffset.x;
                selectedObject.nonGridDimension.y = y - grabOffset.y;
                editor.notifyListeners();
            } else {

                // resize from the grabbed handle, relative to the bounds at drag start

                float dw = x - dragStart.x;
                // Both deltas are measured from the drag start, not from the previous event.
                float dh = y - dragStart.y;

                // if left CTRL is down, we need to scale by the delta "dw" and preserve the aspect ratio
                if( Gdx.input.isKeyPressed(Keys.CONTROL_LEFT) ){
                    // compute width increase ratio -> scale height by that ratio
                    dw = x - dragStart.x;
                    dh = (selectedObject.nonGridDimension.height * dw) / selectedObject.nonGridDimension.width;

                    // negate any flipped axis
                    if(handle == 0 ) dh = -dh;
                    if(handle == 4 ) dh = -dh;
                }

                // TOP_LEFT
                if (handle == 0) {
                    selectedObject.nonGridDimension.width = startBounds.width - dw; // notice the differed delta is NEGATED. This is because resizing from a major corner means the component axis points the the interior.
                    selectedObject.nonGridDimension.height = startBounds.height + dh; // notice the differed delta
                    // Moving x by dw keeps the right edge fixed. With x 2, width 4 and dw 1, the
                    // result is x 3, width 3, and the right edge stays at 6.
                    selectedObject.nonGridDimension.x = startBounds.x + dw;
                }
                // Top Center
                if (handle == 1) {
                    selectedObject.nonGridDimension.height = startBounds.height + dh; // notice the differed delta
                }
                // TOP RIGHT
                if (handle == 2) {
                    selectedObject.nonGridDimension.width  = startBounds.width  + dw; // alter width normally
                    selectedObject.nonGridDimension.height = startBounds.height + dh; // notice the differed delta
                }
                // RIGHT CENTER
                if (handle == 3) {
                    selectedObject.nonGridDimension.width = startBounds.width + dw; // alter width normally
                }

                // BOTTOM RIGHT
                if (handle == 4) {
                    selectedObject.nonGridDimension.width  = startBounds.width + dw; // alter width normally
                    selectedObject.nonGridDimension.height = startBounds.height - dh; // notice the differed delta
                    // Moving y by dh keeps the top edge fixed. With y 1, height 5 and dh -1, the
                    // result is y 0, height 6, and the top stays at 6.
                    selectedObject.nonGridDimension.y      = startBounds.y + dh; // move bottom edge
                }

                // BOTTOM CENTER
                if (handle == 5) {
                    selectedObject.nonGridDimension.height = startBounds.height - dh; // notice the differed delta
                    selectedObject.nonGridDimension.y      = startBounds.y + dh; // move bottom edge
                }

                // BOTTOM LEFT
                if (handle == 6) {
                    selectedObject.nonGridDimension.height = startBounds.height - dh; // notice the differed delta
                    selectedObject.nonGridDimension.y      = startBounds.y + dh; // anchor top
                    selectedObject.nonGridDimension.width  = startBounds.width - dw;  // notice the differed delta
                    selectedObject.nonGridDimension.x = startBounds.x + dw;
                }

                // LEFT CENTER
                if (handle == 7) {
                    selectedObject.nonGridDimension.width  = startBounds.width - dw; // notice the differed delta
                    selectedObject.nonGridDimension.x = startBounds.x + dw;
                }

                // Listeners such as the level renderer rebuild from the changed bounds.
                editor.notifyListeners();
            }
        }
    }

    @Override
    public void onKeyDown(int x) {
        // resize the selected object with the H (36), J (38), K (39) and L (40) keys
        if (selectedObject != null) {
            if (x == 36) {
                // Only width and height change, so the object scales around its x/y corner. The
                // factors are not inverse: 1.10 after 0.9 leaves 0.99 of the size.
                selectedObject.nonGridDimension.width *= 0.9f;
                selectedObject.nonGridDimension.height *= 0.9f;
            }
            if (x == 38) {
                selectedObject.nonGridDimension.width *= 0.95f;
                selectedObject.nonGridDimension.height *= 0.95f;
            }
            if (x == 39) {
                selectedObject.nonGridDimension.width *= 1.05f;
                selectedObject.nonGridDimension.height *= 1.05f;
            }
            if (x == 40) {
                selectedObject.nonGridDimension.width *= 1.10f;
                selectedObject.nonGridDimension.height *= 1.10f;
            }
        }
        // Listeners are notified on every key press, even when nothing is selected or nothing
        // changed.
        editor.notifyListeners();
    }

    @Override
    public void onKeyUp(int X) {

    }
}
