/*
 * Turns the prefab chosen on the item shelf into level objects: onSelect stores the prefab, grid
 * clicks and drags place it into cells through placeAt, and a drag start places a free-positioned
 * object when the prefab has snap_to_grid set to false. placeAt applies the prefab's max_build
 * limit, takes the first direction, state and group from the prefab, and for layer 20 prefabs adds
 * a linked object built from the template in the same cell. prefabs is filled by the injector
 * during construction, and template must be set with setTemplate before placeLinked runs.
 */
package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.widget.shelf.ItemShelf;

/**
 * Editor tool that places the selected prefab on grid cells or at free positions.
 */

public class PlacementTool implements ItemShelf.ItemListener, GridListener {
    public PrefabList prefabs;

    private final LevelState state;
    private final Vector2Int cursor = new Vector2Int();
    private JsonValue prefab;
    private JsonValue template;

    public PlacementTool(LevelState state) {
        this.state = state;
        ComponentHolder.component.inject(this);
    }

    @Override
    public void onSelect(JsonValue value) {
        this.prefab = value;
    }

    @Override
    public void onCellDown(int x, int y) {
        cursor.set(x, y);
    }

    @Override
    public void onCellUp(int x, int y) {
        // A missing snap_to_grid counts as true, and placement only happens when press and release
        // land on the same cell.
        if (prefab != null && (!prefab.has("snap_to_grid") || prefab.getBoolean("snap_to_grid")))
            if (x == cursor.x && y == cursor.y)
                placeAt(x,y);
    }

    private void placeAt(int x, int y) {
        // A max_build of 1 moves the single existing object of this id instead of adding another;
        // a larger max_build counts existing objects and refuses once the count reaches it, e.g.
        // max_build 3 with three placed objects returns early. A missing or zero max_build means
        // no limit.
        if (prefab.has("max_build") && prefab.getInt("max_build") > 0) {
            int count = 0;
            for (LevelObject o : state.getObjects()) {
                if (o.jsonValue.getInt("id") == prefab.getInt("id")) {
                    if (prefab.getInt("max_build") == 1) {
                        if (o.position.x == x && o.position.y == y) {
                            return;
                        } else {
                            placeLinked(x, y, o.jsonValue.getInt("id"));
                            o.position.set(x, y);
                            state.notifyListeners();
                            return;
                        }
                    } else {
                        count++;
                    }
                }
            }
            if (prefab.getInt("max_build") <= count && prefab.getInt("max_build") > 1) {
                return;
            }
        }

        LevelObject o = new LevelObject();
        o.id = prefab.getInt("id");
        o.jsonValue = prefab;
        o.position.set(x, y);
        if (prefab.has("directions") && prefab.get("directions").size > 0)
            o.direction = Directions.byName(prefab.get("directions").getString(0));
        if (prefab.has("states") && prefab.get("states").size > 0)
            o.state = prefab.get("states").getString(0);
        if (prefab.has("groups") && prefab.get("groups").size > 0) {
            o.group = prefab.get("groups").getString(0);
        }
        // Objects with id 8 or 9 take the direction of the first existing object with either id,
        // so they share one direction.
        if (o.jsonValue.getInt("id") == 8 || o.jsonValue.getInt("id") == 9) {
            Array<LevelObject> items = state.getObjects();
            for (int i = 0; i < items.size; i++) {
                LevelObject item = items.get(i);
                if (item.jsonValue.getInt("id") == 8 || item.jsonValue.getInt("id") == 9) {
                    o.direction = item.direction;
                    break;
                }
            }
        }
        // The linked object is added before the layer 20 object; if the linked object is on layer
        // 10 its conflict check clears the whole cell, and the layer 20 object then goes on top of
        // it.
        if (o.jsonValue.getInt("editor_layer") == 20)
            placeLinked(x,y,o.jsonValue.getInt("id"));
        state.addObject(o, true);
    }

    private void placeLinked(int x, int y, int id) {
        LevelObject o = new LevelObject();
        o.position.set(x,y);
        if (template.has("directions") && template.get("directions").size > 0)
            o.direction = Directions.byName(template.get("directions").getString(0));
        o.id = template.getInt("id");
        o.jsonValue = template;
        // For id 9 the linked object becomes prefab 53 with the selected prefab's first group, and
        // for id 59 prefab 53 in group "blue"; both drop the template's direction.
        if (id == 9) {
            o.id = 53;
            o.jsonValue = prefabs.getForEntityID(53);
            o.group = prefab.get("groups").getString(0);
            o.direction = null;
        }
        if (id == 59) {
            o.id = 53;
            o.jsonValue = prefabs.getForEntityID(53);
            o.group = "blue";
            o.direction = null;
        }
        state.addObject(o, true);
    }

    @Override
    public void onCellDrag(int x, int y) {
        if (prefab != null && (!prefab.has("not_grid") || !prefab.getBoolean("not_grid")))
            placeAt(x,y);
    }

    @Override
    public void onDragStart(float x, float y) {
        if (prefab != null && prefab.has("snap_to_grid") && !prefab.getBoolean("snap_to_grid")) {
            LevelObject o = new LevelObject();
            o.id = prefab.getInt("id");
            o.jsonValue = prefab;
            // Free objects get a 2 by 2 nonGridDimension at the drag point and skip the conflict
            // check, so they may overlap.
            o.nonGridDimension.set(x,y,2,2);
            state.addObject(o, false);
        }
    }

    @Override
    public void onDragEnd(float x, float y) { }

    @Override
    public void onDrag(float x, float y) { }

    @Override
    public void onKeyDown(int key) { }

    @Override
    public void onKeyUp(int key) { }

    public void setTemplate(JsonValue template) {
        this.template = template;
    }
}
