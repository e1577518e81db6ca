/*
 * Maps level id strings to Level objects.
 */
package com.landaza.acorn.container.level;

import com.badlogic.gdx.utils.ObjectMap;

import java.util.Iterator;

public class LevelList extends ObjectMap<String, Level> {

    /**
     * Lists only the keys, in map iteration order and with a trailing separator, for example "{a,
     * b, }".
     */
    @Override
    public String toString() {
        Iterator iterator = entries().iterator();

        String s = "{";

        while (iterator.hasNext()) {
            s += ((Entry<String, Level>) iterator.next()).key + ", ";
        }

        s += "}";

        return s;
    }
}
