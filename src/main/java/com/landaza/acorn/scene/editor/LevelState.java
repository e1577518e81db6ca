/*
 * Holds the editor's level objects in one array, which the tools read and change through
 * getObjects, and calls every registered Listener after addObject, removeObject or an explicit
 * notifyListeners. toLevel hands the current objects to a new Level.
 */
package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;

/**
 * Level object container that maintains a list of LevelObjects
 * and notifies listeners of changes to this list.
 */

public class LevelState {
    private Array<LevelObject> objects = new Array<>();
    private Array<Listener> listeners = new Array<>();

    public interface Listener {
        void onChanged();
    }

    public void addObject(LevelObject item, boolean checkExisting) {
        if (checkExisting)
            removeConflicts(item);
        objects.add(item);
        notifyListeners();
    }

    /**
     * Clears the new item's cell first: a layer 10 item removes every object at its position,
     * while any other layer removes only objects at that position on the same layer. Matches are
     * collected before removal so the array is not changed while it is being iterated.
     */
    private void removeConflicts(LevelObject item) {
        Array<LevelObject> toRemove = new Array<>();
        for (LevelObject o : objects) {
            if (item.jsonValue.getInt("editor_layer") == 10) {
                if (o.position.equals(item.position))
                    toRemove.add(o);
            } else if (o.position.equals(item.position) && o.jsonValue.getInt("editor_layer")
                    == item.jsonValue.getInt("editor_layer")) {
                toRemove.add(o);
            }
        }
        for (LevelObject o : toRemove) {
            objects.removeValue(o, true);
        }
    }

    public void notifyListeners() {
        for (int i = 0; i < listeners.size; i++) {
            listeners.get(i).onChanged();
        }
    }

    public void removeObject(LevelObject object) {
        objects.removeValue(object, true);
        notifyListeners();
    }

    /**
     * Returns the live array, so callers that change an object in it must call notifyListeners
     * themselves.
     */
    public Array<LevelObject> getObjects() {
        return objects;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * Does not notify listeners.
     */
    public void clear() {
        objects.clear();
    }

    public Level toLevel() {
        Level level = new Level();
        level.getObjects().addAll(objects);
        return level;
    }
}
