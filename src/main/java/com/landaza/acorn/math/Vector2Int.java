package com.landaza.acorn.math;

/**
 * A cell on the level grid. Two instances with the same x and y are equal, so cells are compared
 * with equals, never with ==. The no-arg constructor serves Json (level files) and Pools.
 */
public class Vector2Int {

    public int x;
    public int y;

    public Vector2Int() {
    }

    public Vector2Int(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Copies the values, so later changes to v do not reach the new cell.
     */
    public Vector2Int(Vector2Int v) {
        this(v.x, v.y);
    }

    public Vector2Int set(int x, int y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public Vector2Int set(Vector2Int v) {
        return set(v.x, v.y);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Vector2Int)) return false;
        Vector2Int other = (Vector2Int) o;
        return x == other.x && y == other.y;
    }

    @Override
    public int hashCode() {
        return 31 * x + y;
    }

    /**
     * For example (2, 3); used in log and exception messages.
     */
    @Override
    public String toString() {
        return "(" + x + ", " + y + ")";
    }
}
