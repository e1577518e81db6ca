/*
 * Parses a JSON file into a libGDX JsonValue tree, using a new JsonReader per call.
 */
package com.landaza.acorn.scene.editor;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class JsonLoader {
    public static JsonValue parse(FileHandle source) {
        return new JsonReader().parse(source);
    }
}
