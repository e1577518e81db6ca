/*
 * Pooled component counting the frames an action waits before DeathSystem resolves it.
 */
package com.landaza.acorn.scene.play.death2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class DeathDelay extends Component {

    public int frames;

}
