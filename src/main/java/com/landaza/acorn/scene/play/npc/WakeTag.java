/*
 * Marks entities that trigger an NPC's trap when standing in front of it.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class WakeTag extends Component { }
