/*
 * Holds a name; PlatformChainSystem collects the entities whose name equals a plate's
 * animationName into one group.
 */
package com.landaza.acorn.scene.play.platform;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Named extends Component {
    public String name;
}
