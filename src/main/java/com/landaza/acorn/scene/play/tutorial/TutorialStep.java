/*
 * A pooled component describing one pending tutorial hint: the command name, plus a direction for
 * walk steps or a grid position for touch steps.
 */
package com.landaza.acorn.scene.play.tutorial;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.math.Rectangle;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;

@PooledWeaver
public class TutorialStep extends Component {
    public String command;
    public Directions direction;
    public Vector2Int position = new Vector2Int();
    public Rectangle area = new Rectangle();
}
