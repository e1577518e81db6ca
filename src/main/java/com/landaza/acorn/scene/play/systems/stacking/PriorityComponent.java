package com.landaza.acorn.scene.play.systems.stacking;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * This component can be added to entities to
 * allow them to be 'stacked' on the same position
 */
@PooledWeaver
public class PriorityComponent extends Component {

    //Among entities sharing a position, the one with the greatest priority
    //is left alone, the ones below it get animated
    public int priority;
}
