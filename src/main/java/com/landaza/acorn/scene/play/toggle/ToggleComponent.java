/*
 * State of one switch: its group, its "on"/"off" value, and a lock flag that ToggleSystem sets.
 */
package com.landaza.acorn.scene.play.toggle;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class ToggleComponent extends Component {
    public String groupId;
    public String state;
    public int index = -1;
    public boolean locked = false;
}
