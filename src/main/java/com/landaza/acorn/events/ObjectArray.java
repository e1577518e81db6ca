package com.landaza.acorn.events;

import com.badlogic.gdx.utils.Array;

/**
 * gdx Array of Objects with constructor for initial values
 */
public class ObjectArray<T> extends Array<Object> {

    /**
     * Adds items in order. A null varargs array throws NullPointerException at items.length.
     */
    public ObjectArray(Object ... items) {
        super();
        for (int x = 0; x < items.length; x++) {
            add(items[x]);
        }
    }
}
