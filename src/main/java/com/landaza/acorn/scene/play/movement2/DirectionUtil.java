/*
 * Maps a direction to its reverse and steps through a sequence of direction names read from JSON,
 * wrapping from the last entry back to the first. A private comparator orders Directions by
 * descending id, and a single shared instance of it is kept in a static field.
 */
package com.landaza.acorn.scene.play.movement2;

import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.scene.play.config.Directions;

import java.util.Comparator;

import static com.landaza.acorn.scene.play.config.Directions.DOWN;
import static com.landaza.acorn.scene.play.config.Directions.LEFT;
import static com.landaza.acorn.scene.play.config.Directions.RIGHT;
import static com.landaza.acorn.scene.play.config.Directions.UP;

public class DirectionUtil {
    private static final DirectionComparator descendingComparator = new DirectionComparator();

    /**
     * Swaps UP with DOWN and LEFT with RIGHT by identity comparison; any other value, including
     * null, matches none of the branches and ends in the exception.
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

        throw new IllegalArgumentException("Unknown DIRECTION, cannot swap");
    }

    /**
     * Returns the entry after the first one whose name resolves to currentState. For example, with
     * the sequence [UP, RIGHT, DOWN] and current DOWN, the match is at index 2, and 2 + 1 equals
     * the size 3, so it wraps to index 0 and gives UP. If nothing matches, or the sequence is
     * empty, currentState comes back unchanged.
     */
    public static Directions nextInSequence(Directions currentState, JsonValue stateSequence) {
        Directions result = currentState;

        // Cycle over all remaining states
        int willBeNextState = 0;
        for(; willBeNextState < stateSequence.size; ++willBeNextState) {
            if(Directions.byName(stateSequence.getString(willBeNextState)) == currentState) {

                // If an existing state matches, take the next state and finish ...
                int nextState = willBeNextState + 1;
                // Wraps past the last entry so the sequence behaves as a cycle.
                if(nextState == stateSequence.size) {
                    nextState = 0;
                }
                result = Directions.byName(stateSequence.getString(nextState));
                break;
            }
        }

        return result;
    }

    /**
     * Raw Comparator whose compare casts both arguments, so it accepts only Directions values. A
     * higher id sorts first: ids 3 and 1 give -1, placing the id-3 direction ahead.
     */
    private static class DirectionComparator implements Comparator {
        @Override
        public int compare(Object a, Object b) {
            return compareIds((Directions) a, (Directions) b);
        }

        public int compareIds(Directions a, Directions b) {
            int aId = a.id;
            int bId = b.id;

            if (aId > bId) {
                return -1;
            }
            if (aId < bId) {
                return 1;
            }
            return 0;
        }
    }
}
