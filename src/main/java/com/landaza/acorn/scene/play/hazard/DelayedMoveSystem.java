/*
 * Runs once, on the first tick after an entity named PLAYER is registered, and staggers the
 * animations of every Lethal entity by its grid distance from the player. Each Lethal entity gets
 * a start time that grows with its x and y offset from the player. Its frame list is also padded
 * with copies of its first frame.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class DelayedMoveSystem extends BaseSystem implements FixedUpdateSystem
{
  private ComponentMapper<PositionComponent> positions;
  private ComponentMapper<AnimationComponent> movements;

  private EntityNameRegistry entityIndex;

  @AspectDescriptor(all = Lethal.class)
  private EntitySubscription subscription;

  private boolean initialized;

  @Override protected void processSystem ()
  {
    // The initialized flag makes the setup run once. The PLAYER check delays it until the player
    // exists, so hazards present on that first pass are the only ones changed.
    if (initialized || !entityIndex.contains("PLAYER"))
    {
      return;
    }
    initialized = true;

    PositionComponent player = positions.get(entityIndex.idOf("PLAYER"));
    IntBag entities = subscription.getEntities();
    for (int i = 0; i < entities.size(); i++)
    {
      int entityId = entities.get(i);
      PositionComponent entityPos = positions.get(entityId);
      int dx = entityPos.position.x - player.position.x;
      // The offset is the sum of the signed x and y differences. For example, an entity at (3,2)
      // with the player at (1,1) gets dx=2 and offset 2+2-1=3, so it starts 24 frame durations
      // later. An entity one cell below and one cell left of the player gets 0.
      int offset = entityPos.position.y + dx - player.position.y;
      AnimationComponent movement = movements.get(entityId);
      movement.startTime = offset * movement.frameDuration * 8L;

      // Append copies of the first frame to the end of the list
      for (int j = 0; j < (entities.size() * 12); j++)
      {
        // Each entity gets entities.size()*12 extra copies, so three hazards add 36 copies each.
        // The list must already hold at least one frame.
        movement.frames.add(movement.frames.get(0));
      }
    }
  }
}
