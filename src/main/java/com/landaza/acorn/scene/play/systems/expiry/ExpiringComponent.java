package com.landaza.acorn.scene.play.systems.expiry;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * This component can be added to entities to have them deleted
 * once the turn count is reached
 */
@PooledWeaver
public class ExpiringComponent extends Component {
}
