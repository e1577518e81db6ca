/*
 * On every fixed update, deletes any Lethal entity that stands on the same grid cell as the PLAYER
 * entity. It does nothing while no PLAYER is registered.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class KillOnPlayerSystem extends IteratingSystem implements FixedUpdateSystem
{
  private ComponentMapper<PositionComponent> positions;

  private EntityNameRegistry entityIndex;

  public KillOnPlayerSystem ()
  {
    super(Aspect.all(Lethal.class));
  }

  @Override protected void process (final int entityId)
  {
    if (!entityIndex.contains("PLAYER"))
    {
      return;
    }
    PositionComponent player = positions.get(entityIndex.idOf("PLAYER"));
    PositionComponent entity = positions.get(entityId);

    // Only an exact position match counts; adjacency is not enough.
    if (player.position.equals(entity.position))
    {
      world.delete(entityId);
    }
  }

}
