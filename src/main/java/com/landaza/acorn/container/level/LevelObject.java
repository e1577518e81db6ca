/*
 * A plain data holder for one placed level object, with public fields read and written directly.
 */
package com.landaza.acorn.container.level;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

public class LevelObject {

    public int id;
    public String state;
    public String group;
    public Vector2Int position = new Vector2Int();
    public Directions direction;
    public JsonValue jsonValue;
    public Rectangle nonGridDimension = new Rectangle();

}
