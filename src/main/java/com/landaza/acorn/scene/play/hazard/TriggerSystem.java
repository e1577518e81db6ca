/*
 * On every fixed update, checks each ActivationFlag entity against the PLAYER position. If
 * GridMovement reports them adjacent, it makes the sprite of every Flagged entity visible. Nothing
 * here hides them again; ResetTriggerSystem only hides them once, at the start.
 */
package com.landaza.acorn.scene.play.hazard;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.movement2.GridMovement;

public class TriggerSystem extends IteratingSystem implements FixedUpdateSystem
{
  private ComponentMapper<PositionComponent> positions;
  private ComponentMapper<SpriteComponent> flags;

  private EntityNameRegistry entityIndex;

  @AspectDescriptor(all = Flagged.class)
  private EntitySubscription flagged;

  public TriggerSystem ()
  {
    super(Aspect.all(ActivationFlag.class));
  }

  /**
   * Returns early until PLAYER is registered. Every adjacent activator reveals all Flagged
   * sprites, not only nearby ones.
   */
  @Override protected void process (final int entityId)
  {
    if (!entityIndex.contains("PLAYER"))
    {
      return;
    }
    PositionComponent player = positions.get(entityIndex.idOf("PLAYER"));
    PositionComponent entity = positions.get(entityId);

    if (GridMovement.areAdjacent(player.position, entity.position))
    {
      for (int i = 0; i < flagged.getEntities().size(); i++)
      {
        SpriteComponent flag = flags.get(flagged.getEntities().get(i));
        flag.visible = true;
      }
    }
  }
}
