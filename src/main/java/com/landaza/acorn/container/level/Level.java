/*
 * A mutable level description: an id, a name, a theme and the list of placed objects. The two
 * apply methods copy marker positions out of that list into a caller-supplied vector.
 */
package com.landaza.acorn.container.level;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.math.Vector2Int;

public class Level {

    private String id;
    private String name;
    /**
     * New levels default to the woods theme until setTheme is called.
     */
    private Theme theme = Theme.woods;

    private Array<LevelObject> objects = new Array<LevelObject>();

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getTheme() {
        return theme;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "{ID: " + id + ", Name: " + name + " }";
    }

    public Array<LevelObject> getObjects() {
        return objects;
    }

    public void setObjects(Array<LevelObject> objects) {
        this.objects = objects;
    }

    /**
     * Copies the position of the first object with id 7 into v. If there is none, v keeps its
     * previous values, so callers should initialise it first.
     */
    public void applyFinishPosition(Vector2Int v) {
        for (int i = 0; i < objects.size; i++) {
            LevelObject lo = objects.get(i);
            if (lo.id == 7) {
                v.x = lo.position.x;
                v.y = lo.position.y;
                break;
            }
        }
    }

    /**
     * Same search as applyFinishPosition, but for the first object with id 6.
     */
    public void applyStartPosition(Vector2Int v) {
        for (int i = 0; i < objects.size; i++) {
            LevelObject lo = objects.get(i);
            if (lo.id == 6) {
                v.x = lo.position.x;
                v.y = lo.position.y;
                break;
            }
        }
    }

    public enum Theme {
        woods,
        sky
    }

}
