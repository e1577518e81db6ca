package com.landaza.acorn.scene.play.platform;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Tells whether this action animates the plate being pressed or released.
 */
@PooledWeaver
public class PressedState extends Component {
    /**
     * True lowers the sprite and plays "pressed"; false raises it and plays "unpressed".
     */
    public boolean pressed;
}
