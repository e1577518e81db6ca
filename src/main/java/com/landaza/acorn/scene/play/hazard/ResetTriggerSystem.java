/*
 * On its first tick only, sets visible to false on the sprite of every Flagged entity. This gives
 * TriggerSystem a hidden starting state to reveal later. Unlike the other hazard systems, it does
 * not wait for a PLAYER.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class ResetTriggerSystem extends BaseSystem implements FixedUpdateSystem
{
  private ComponentMapper<SpriteComponent> flags;

  @AspectDescriptor(all = Flagged.class)
  private EntitySubscription flagged;

  private boolean initialized;

  @Override protected void processSystem ()
  {
    // Flagged entities created after the first tick are never hidden by this system.
    if (initialized)
    {
      return;
    }
    initialized = true;

    IntBag entities = flagged.getEntities();
    for (int i = 0; i < entities.size(); i++)
    {
      int entityId = entities.get(i);
      SpriteComponent flag = flags.get(entityId);
      flag.visible = false;
    }
  }
}
