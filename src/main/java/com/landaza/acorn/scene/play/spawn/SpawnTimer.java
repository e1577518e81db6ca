package com.landaza.acorn.scene.play.spawn;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;
import com.landaza.acorn.container.level.LevelObject;

/**
 * Level object to spawn, with a number of ticks to wait before spawning it.
 */
@PooledWeaver
public class SpawnTimer extends Component {

    public LevelObject object;
    /**
     * Counted down by TimedRemovalSystem; ObjectRemovalSystem ignores it.
     */
    public int ticks;
}
