package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;

/**
 * Creates the Json that RestClient, the level catalog and the editor tools share.
 */
public class JsonModule {

    /**
     * Writes standard JSON (quoted names), because RestClient sends toJson output as an
     * application/json request body. Reading accepts both standard and minimal JSON.
     */
    static Json provideJson() {
        return new Json(JsonWriter.OutputType.json);
    }
}
