/*
 * Creates the exit's level objects once an offset has been supplied. The first processSystem call
 * after setOffset creates objects 4000 and 4001 at the EXIT entity's position for each
 * LevelComponent entity. It starts the 4001 sprite at height 0 and computes the BaseHeight that
 * ExitSequenceSystem later eases toward. Until setOffset is called, processSystem does nothing.
 */
package com.landaza.acorn.scene.play.exit;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pools;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class ExitSpawnSystem extends BaseSystem implements FixedUpdateSystem {

  /**
   * Filled when the constructor calls inject.
   */
  public EntityFactory levelObjectFactory;

  private ComponentMapper<LevelComponent> themeMapper;
  private ComponentMapper<PositionComponent> positionMapper;
  private ComponentMapper<SpriteComponent> renderMapper;
  private ComponentMapper<BaseHeight> offsetMapper;

  private EntityNameRegistry entityLookup;

  @AspectDescriptor(all = LevelComponent.class)
  private EntitySubscription themedEntities;

  private boolean offsetSet = false;
  private boolean spawned = false;

  /**
   * Pooled vector holding the setOffset value; it is read only after offsetSet is true.
   */
  private Vector2Int offset = Pools.get(Vector2Int.class).obtain();

  private Vector2 scratch = new Vector2();

  public ExitSpawnSystem() {
    ComponentHolder.component.inject(this);
  }

  @Override
  protected void processSystem() {
    if (offsetSet && !spawned) {
      // Set before the loop, so the spawn is attempted once even if no LevelComponent entity
      // exists yet.
      spawned = true;

      IntBag themed = themedEntities.getEntities();
      for (int i = 0; i < themed.size(); i++) {
        int themedEntity = themed.get(i);

        int exitEntity = entityLookup.idOf("EXIT");
        PositionComponent exitPosition = positionMapper.get(exitEntity);

        LevelComponent themeComponent = themeMapper.get(themedEntity);

        LevelObject overlayContainer = new LevelObject();
        overlayContainer.id = 4000;
        overlayContainer.position.set(exitPosition.position);

        levelObjectFactory.createEntity(overlayContainer, world, themeComponent.level.getTheme());

        LevelObject exitContainer = new LevelObject();
        exitContainer.id = 4001;
        exitContainer.position.set(exitPosition.position);

        int exitSpriteEntity = levelObjectFactory.createEntity(exitContainer, world, themeComponent.level.getTheme());
        // Height starts at 0 before ExitSequenceSystem animates it.
        renderMapper.get(exitSpriteEntity).height = 0f;

        BaseHeight baseHeight = offsetMapper.get(exitSpriteEntity);
        // Base height = 20 - isometric y of the exit cell + isometric y of the offset + 3.48; with
        // those y values at 10 and 4 it is 20 - 10 + 4 + 3.48 = 17.48.
        baseHeight.baseHeight = 20f;

        scratch.set(exitPosition.position.x, exitPosition.position.y);
        IsometricConverter.toIsometricInPlace(scratch);

        baseHeight.baseHeight -= scratch.y;

        scratch.set(offset.x, offset.y);
        IsometricConverter.toIsometricInPlace(scratch);

        baseHeight.baseHeight += scratch.y;

        baseHeight.baseHeight += 3.48f;
      }
    }
  }

  /**
   * Arms the one-time spawn; a call made after spawning only changes offset.
   */
  public void setOffset(int x, int y) {
    offset.set(x,y);
    offsetSet = true;
  }
}
