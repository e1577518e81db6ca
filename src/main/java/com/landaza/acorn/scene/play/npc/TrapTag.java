/*
 * Marks the action entities cancelPath creates, which NpcWakeAnimationSystem plays and deletes.
 */
package com.landaza.acorn.scene.play.npc;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class TrapTag extends Component { }
