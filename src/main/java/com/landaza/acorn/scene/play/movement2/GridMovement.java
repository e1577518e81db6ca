/*
 * Integer grid arithmetic for four-way movement: moving a cell by some steps in a direction,
 * finding the direction between two cells, testing for orthogonal neighbours and reversing a
 * direction. All the step variants route through stepTo. stepTo and areAdjacent both work on one
 * static scratch cell, so concurrent calls from several threads would share that state.
 */
package com.landaza.acorn.scene.play.movement2;

import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

import static com.landaza.acorn.scene.play.config.Directions.DOWN;
import static com.landaza.acorn.scene.play.config.Directions.LEFT;
import static com.landaza.acorn.scene.play.config.Directions.RIGHT;
import static com.landaza.acorn.scene.play.config.Directions.UP;

public class GridMovement {
    /**
     * Scratch cell shared by stepTo and areAdjacent; it is overwritten on every call.
     */
    private static final Vector2Int tmpCell = new Vector2Int();
    private static final Vector2 tmpVec = new Vector2();

    /**
     * Adds steps to x for LEFT or RIGHT, or to y for DOWN or UP, with UP meaning +y. The result is
     * written into targetCell and returned. For example, LEFT from (5,2) with 3 steps gives (2,2).
     * Negative steps move the opposite way, and a direction matching none of the four copies the
     * cell unchanged.
     */
    public static Vector2Int stepTo(Directions currentDirection, Vector2Int currentCell, Vector2Int targetCell, int steps) {
        // Copying into the scratch cell first keeps the result correct when targetCell and
        // currentCell are the same object, as the in-place variants pass them.
        tmpCell.set(currentCell);

        if(currentDirection == LEFT) {
            tmpCell.x -= steps;
        }
        else if(currentDirection == RIGHT) {
            tmpCell.x += steps;
        }
        else if(currentDirection == DOWN) {
            tmpCell.y -= steps;
        }
        else if(currentDirection == UP) {
            tmpCell.y += steps;
        }

        targetCell.set(tmpCell);
        return targetCell;
    }

    public static Vector2Int stepOneTo(Directions currentDirection, Vector2Int currentCell, Vector2Int targetCell) {
        return GridMovement.stepTo(currentDirection, currentCell, targetCell, 1);
    }

    /**
     * Moves the passed cell itself one step; the argument is mutated and also returned.
     */
    public static Vector2Int stepInPlace(Directions currentDirection, Vector2Int currentCellInOut) {
        return GridMovement.stepTo(currentDirection, currentCellInOut, currentCellInOut, 1);
    }

    public static Vector2Int stepInPlaceBy(Directions currentDirection, Vector2Int currentCellInOut, int steps) {
        return GridMovement.stepTo(currentDirection, currentCellInOut, currentCellInOut, steps);
    }

    /**
     * Builds the four orthogonal neighbours of cellOne in turn in the scratch cell and returns
     * true at the first one that equals cellTwo. Diagonal neighbours and cellOne itself are not
     * among those tested.
     */
    public static boolean areAdjacent(Vector2Int cellOne, Vector2Int cellTwo) {
        tmpCell.set(cellOne);
        tmpCell.x++;
        if(tmpCell.equals(cellTwo)) {
            return true;
        }

        tmpCell.set(cellOne);
        tmpCell.x--;
        if(tmpCell.equals(cellTwo)) {
            return true;
        }

        tmpCell.set(cellOne);
        tmpCell.y++;
        if(tmpCell.equals(cellTwo)) {
            return true;
        }

        tmpCell.set(cellOne);
        tmpCell.y--;
        if(tmpCell.equals(cellTwo)) {
            return true;
        }

        return false;
    }

    /**
     * Same mapping as DirectionUtil.opposite, except that any other value throws a plain
     * RuntimeException.
     */
    public static Directions opposite(Directions direction) {
        if(direction == DOWN) {
            return UP;
        }
        else if(direction == UP) {
            return DOWN;
        }
        else if(direction == LEFT) {
            return RIGHT;
        }
        else if(direction == RIGHT) {
            return LEFT;
        }

        throw new RuntimeException("May never happen: 1495281816");
    }

    /**
     * Accepts only orthogonal neighbours exactly one cell apart; for example, (2,3) to (2,4) gives
     * UP. The same cell, a diagonal, or any gap of two or more throws, with both cells in the
     * message.
     */
    public static Directions directionBetween(Vector2Int fromCell, Vector2Int toCell) {
        // NOTE: we assume that all cells are 1x1 in size, and not e.g. 1x2

        if(fromCell.x == toCell.x && fromCell.y + 1 == toCell.y) {
            return UP;
        }
        else if(fromCell.x == toCell.x && fromCell.y - 1 == toCell.y) {
            return DOWN;
        }
        else if(fromCell.y == toCell.y && fromCell.x + 1 == toCell.x) {
            return RIGHT;
        }
        else if(fromCell.y == toCell.y && fromCell.x - 1 == toCell.x) {
            return LEFT;
        }

        throw new RuntimeException("No valid input: FROM: " + fromCell + " TO: " + toCell);
    }

    /**
     * Accepts any distance along a shared column or row; for example, (2,3) to (2,9) gives UP. It
     * returns null for identical cells and for cells that share neither x nor y.
     */
    public static Directions directionBetweenOrNull(Vector2Int fromCell, Vector2Int toCell) {
        // NOTE: we assume that all cells are 1x1 in size, and not e.g. 1x2

        if(fromCell.x == toCell.x) {
            if(fromCell.y < toCell.y) {
                return UP;
            }
            else if(fromCell.y > toCell.y) {
                return DOWN;
            }
        }
        else if(fromCell.y == toCell.y) {
            if(fromCell.x < toCell.x) {
                return RIGHT;
            }
            else if(fromCell.x > toCell.x) {
                return LEFT;
            }
        }

        return null;
    }
}
