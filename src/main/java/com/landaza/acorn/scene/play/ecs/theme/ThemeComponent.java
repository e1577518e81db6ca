/*
 * Pooled component pairing an entity's level theme with its JSON animation definitions, which
 * IdleWalkAnimationSystem reads.
 */
package com.landaza.acorn.scene.play.ecs.theme;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.container.level.Level;

@PooledWeaver
public class ThemeComponent extends Component {

    public Level.Theme theme;
    public JsonValue animations;

}
