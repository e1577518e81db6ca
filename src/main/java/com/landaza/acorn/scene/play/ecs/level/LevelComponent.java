/*
 * Pooled Artemis component holding a reference to a Level for an entity.
 */
package com.landaza.acorn.scene.play.ecs.level;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.container.level.Level;

@PooledWeaver
public class LevelComponent extends Component {

    public Level level;

}
