/*
 * Abstract BaseSystem that also implements FixedUpdateSystem and adds nothing else.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.BaseSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public abstract class BaseGameSystem extends BaseSystem implements FixedUpdateSystem {
}
