/*
 * Converts between grid coordinates and an isometric plane: iso x is grid x minus grid y, iso y is
 * their sum times 0.578125, and toGrid inverts that. screenToGrid chains a viewport unproject,
 * fixed offsets and toGrid. Results are written into a caller-supplied vector that is also
 * returned.
 */
package com.landaza.acorn.scene.play.movement2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.math.Vector2Int;

public class IsometricConverter {
    private static final Vector2 tmpIso = new Vector2();

    private static final Vector2 tmpGrid = new Vector2();

    /**
     * Example: grid (3,1) gives iso x 3 - 1 = 2 and iso y 4 * 0.578125 = 2.3125. Both values are
     * computed before the output is written, so grid and isoInOut may be the same vector.
     */
    public static Vector2 toIsometric(Vector2 grid, Vector2 isoInOut) {
        tmpIso.x = (grid.x - grid.y) * 1f;
        tmpIso.y = (grid.x + grid.y) * 0.578125f;

        isoInOut.x = tmpIso.x;
        isoInOut.y = tmpIso.y;
        return isoInOut;
    }

    public static Vector2 toIsometricFromInt(Vector2Int grid, Vector2 isoInOut) {
        tmpGrid.x = grid.x;
        tmpGrid.y = grid.y;
        return toIsometric(tmpGrid, isoInOut);
    }

    public static void toIsometricInPlace(Vector2 gridInOut) {
        toIsometric(gridInOut, gridInOut);
    }

    /**
     * Inverse of toIsometric: iso (2, 2.3125) gives x (2 + 4) / 2 = 3 and y (4 - 2) / 2 = 1.
     * Staging both results in tmpIso matters when iso and gridInOut alias, since writing x first
     * would corrupt the input that the y formula reads.
     */
    public static Vector2 toGrid(Vector2 iso, Vector2 gridInOut) {
        tmpIso.x = (iso.x / 1f + iso.y / 0.578125f) / 2f;
        tmpIso.y = (iso.y / 0.578125f - iso.x / 1f) / 2f;

        gridInOut.x = tmpIso.x;
        gridInOut.y = tmpIso.y;
        return gridInOut;
    }

    public static Vector2 toGridInPlace(Vector2 isoInOut) {
        return toGrid(isoInOut, isoInOut);
    }

    /**
     * Mutates and returns screenCoords. unproject turns it into world coordinates, fixed offsets
     * are subtracted before the grid conversion, and one whole cell is added back on each axis
     * afterwards.
     */
    public static Vector2 screenToGrid(Vector2 screenCoords, Viewport viewport) {

        viewport.unproject(screenCoords);

        // floor OR ceil could be wrong, need offset!
        screenCoords.x -= 1f;
        screenCoords.y -= 1.15625f;

        toGridInPlace(screenCoords);

        // shift the grid result by one cell on both axes
        screenCoords.x += 1f;
        screenCoords.y += 1f;

        return screenCoords;
    }
}
