/*
 * Tag component that marks entities whose sprite visibility the trigger systems toggle.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class Flagged extends Component
{
}
