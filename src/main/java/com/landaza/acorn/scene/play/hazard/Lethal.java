/*
 * Tag component that marks the entities the hazard systems act on.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Lethal extends Component
{
}
