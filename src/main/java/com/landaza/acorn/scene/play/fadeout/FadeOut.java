package com.landaza.acorn.scene.play.fadeout;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Fade an entity out, from being fully visible to being completely transparent. This uses the alpha channel of the
 * sprite's color to actually fade the entity.
 */
@PooledWeaver
public class FadeOut extends Component {
    /** Animation will start from this time, where time is the game clock's elapsed time. */
    public long startTime;

    /** Animation will last for this much elapsed time, from the start time. */
    public long duration;

    /** The alpha value to start the fade out from. */
    public float startAlpha = 1f;

    /** Remove the entity when it has completely faded out? */
    public boolean removeOnFinish = false;
}
