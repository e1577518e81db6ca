package com.landaza.acorn.scene.play.systems.action;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * This is the 'action' component, it allows
 * the animations to be sequenced
 *
 */
@PooledWeaver
public class ActionComponent extends Component {

    public int targetId;

    /**
     * The sequencer stays in a state while any entity holds it.
     */
    public ActionType state;
}
