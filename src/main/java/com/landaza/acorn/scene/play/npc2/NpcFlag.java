/*
 * Data-free marker; NpcAnimationSystem uses it to pick the entities it animates.
 */
package com.landaza.acorn.scene.play.npc2;

import com.artemis.Component;
import com.artemis.annotations.PooledWeaver;

@PooledWeaver
public class NpcFlag extends Component {
}
