/*
 * Loads every prefab JSON file named in the FL_prefabs file list and indexes each one by its
 * integer "id" field. Lookup by id and the full ordered list are both filled once in the
 * constructor and are read-only afterwards.
 */
package com.landaza.acorn.container;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.IntMap;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.util.FileListLoader;
import com.landaza.acorn.scene.editor.JsonLoader;

public class PrefabList {

    private IntMap<JsonValue> jsonValueIntMap;
    private Array<JsonValue> jsonValues;

    /**
     * The FileHandle argument is ignored; the file list is always read from FL_prefabs.
     */
    public PrefabList(FileHandle unused) {
        jsonValueIntMap = new IntMap<JsonValue>();
        jsonValues = new Array<JsonValue>();

        for (FileHandle fh : FileListLoader.loadFileList("FL_prefabs")) {
            JsonValue jsonValue = JsonLoader.parse(fh);
            // Two files with the same id abort loading, so a later file never silently replaces an
            // earlier one.
            if (jsonValueIntMap.containsKey(jsonValue.getInt("id"))) {
                throw new RuntimeException("duplicate prefab id: " + jsonValue.getInt("id"));
            }
            jsonValueIntMap.put(jsonValue.getInt("id"), jsonValue);
            jsonValues.add(jsonValue);
        }
    }

    /**
     * Returns null when no prefab has this id.
     */
    public JsonValue getForEntityID(int entityID) {
        return jsonValueIntMap.get(entityID);
    }

    /**
     * Returns the internal array itself, in file-list order.
     */
    public Array<JsonValue> all() {
        return jsonValues;
    }

}
