package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

/**
 * Marks entities that activate an ability when they share its position.
 */
@PooledWeaver
public class MarkedComponent extends Component {
}
