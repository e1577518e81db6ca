/*
 * Eases the sprite height of the first BaseHeight entity through three timed phases over 1600 ms.
 * Near the end of that time it spawns level objects 4002 to 4006 at the EXIT entity's position.
 * Once the last scheduled animation should be over, it adds Fade to every recorded entity. Each
 * call also moves the VerticalOffset entities to ride on the current height, so that loop relies
 * on currentHeight having been set earlier in the same call.
 */
package com.landaza.acorn.scene.play.exit;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.fade.Fade;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

public class ExitSequenceSystem extends IteratingSystem implements Interpolating {

  private ComponentMapper<SpriteComponent> renderMapper;
  private ComponentMapper<PositionComponent> positionMapper;

  /**
   * Maps BaseHeight, the height each processed sprite eases toward.
   */
  private ComponentMapper<BaseHeight> offsetMapper;
  private ComponentMapper<VerticalOffset> heightMapper;

  private ComponentMapper<LevelComponent> themeMapper;
  private ComponentMapper<AnimationComponent> animationMapper;
  private ComponentMapper<Fade> timedMapper;

  private GameClockSystem clock;

  @AspectDescriptor(all = VerticalOffset.class)
  private EntitySubscription offsetEntities;

  /**
   * Supplies the theme for the spawned objects; spawning runs inside this loop, so nothing spawns
   * while no LevelComponent entity exists.
   */
  @AspectDescriptor(all = LevelComponent.class)
  private EntitySubscription themedEntities;

  private EntityNameRegistry entityLookup;

  /**
   * Set on the first processed frame; every phase and spawn time is measured from it.
   */
  private long startTime;
  /**
   * Stays 0 until a spawn schedules it, and the finish check depends on that; the last spawn to
   * write it wins.
   */
  private long endTime;

  private EntityTransmuter revealTransmuter;

  private Vector2 offset = new Vector2();

  /**
   * Each flag makes its spawn step run once, across later frames and across several LevelComponent
   * entities.
   */
  private boolean spawnedFirst = false;
  private boolean spawnedSecond = false;
  private boolean spawnedThird = false;

  private float currentHeight = 0f;

  /**
   * Shared across entities, so only the first processed entity sets startTime and is recorded in
   * spawned.
   */
  private boolean firstFrame = true;
  private final long durationMillis = 1600L;

  private boolean finished = false;

  /**
   * Ids that get Fade at the finish: the first processed entity plus those that the spawn steps
   * add.
   */
  private IntArray spawned = new IntArray();

  public ExitSequenceSystem() {
    super(Aspect.all(BaseHeight.class));
  }

  @Override
  protected void initialize() {
    // Built once so the finish step can attach Fade before reading it through timedMapper.
    revealTransmuter = new EntityTransmuterFactory(world)
            .add(Fade.class)
            .build();
  }

  @Override
  protected void process(int entityId) {
    if (firstFrame) {
      firstFrame = false;
      startTime = clock.getElapsed();

      spawned.add(entityId);
    }

    SpriteComponent spriteComponent = renderMapper.get(entityId);
    PositionComponent positionComponent = positionMapper.get(entityId);
    BaseHeight baseHeight = offsetMapper.get(entityId);

    // With 1600 ms in total, 800 ms elapsed gives alpha 0.5, which falls in the middle phase.
    long elapsed = clock.getElapsed() - startTime;
    if (elapsed <= durationMillis) {
      float alpha = elapsed / (float) durationMillis;

      float height = baseHeight.baseHeight;

      // First 35% (0 to 560 ms): subtime runs from 0 to 1, and the eased value is scaled by the
      // base height.
      if (alpha <= 0.35f) {
        float subtime = (alpha/0.35f);
        float drop = Easings.getQuadraticEaseIn().ease(subtime, 0f, 0.5f, 1f) * height;

        spriteComponent.height = drop;
      } else if (alpha <= 0.96f) {
        // From alpha 0.35 to 0.96 (560 to 1536 ms), dividing by the 0.61 span rescales the time to
        // 0..1, and the result is offset by half the base height.
        float subtime = ((alpha - 0.35f)/0.61f);
        float drop = (height + 0.25f) * Easings.getQuadraticEaseOut().ease(subtime, 0f, 0.5f, 1f) + 0.5f * height;

        spriteComponent.height = drop;
      } else {
        // Last 4% (1536 to 1600 ms): the base height minus a small eased bounce.
        float subtime = (alpha - 0.96f) / 0.04000002f;
        float bounce = Easings.getQuadraticEaseIn().ease(subtime, 0f, 0.25f, 1f) * 0.25f;

        spriteComponent.height = baseHeight.baseHeight - bounce;
      }

      currentHeight = spriteComponent.height;
    } else {
      // After the duration the sprite height is no longer written; the followers use the base
      // height directly.
      currentHeight = baseHeight.baseHeight;
    }

    IntBag themed = themedEntities.getEntities();
    for (int i = 0; i < themed.size(); i++) {
      int themedId = themed.get(i);

      LevelComponent levelComponent = themeMapper.get(themedId);

      int exitId = entityLookup.idOf("EXIT");
      PositionComponent exitPosition = positionMapper.get(exitId);

      if (!spawnedFirst) {
        // Fires on the first frame after 1135 ms (1600 - 465); the next step uses the same
        // threshold, so both run in the same call.
        if (startTime + durationMillis - 465L < clock.getElapsed()) {
          spawnedFirst = true;

          LevelObject treeTop = new LevelObject();
          treeTop.id = 4002;
          treeTop.position.set(exitPosition.position);

          int e = ComponentHolder.component.entityFactory().createEntity(treeTop, world, levelComponent.level.getTheme());
          animationMapper.get(e).loop = false;

          spawned.add(e);
        }
      }

      if (!spawnedSecond) {
        if (startTime + durationMillis - 465L < clock.getElapsed()) {
          spawnedSecond = true;

          LevelObject treeBranch = new LevelObject();
          treeBranch.id = 4003;
          treeBranch.position.set(exitPosition.position);

          int e = ComponentHolder.component.entityFactory().createEntity(treeBranch, world, levelComponent.level.getTheme());
          animationMapper.get(e).loop = false;

          spawned.add(e);

          LevelObject treeAcorn = new LevelObject();
          treeAcorn.id = 4004;
          treeAcorn.position.set(exitPosition.position);

          int s = ComponentHolder.component.entityFactory().createEntity(treeAcorn, world, levelComponent.level.getTheme());

          AnimationComponent animation2Component = animationMapper.get(s);
          animation2Component.loop = false;
          animation2Component.blocked = true;

          // End time is frameDuration times frame count after now; for example, 8 frames of 50 end
          // 400 past now.
          endTime = clock.getElapsed() + (animation2Component.frameDuration * animation2Component.frames.size);
        }
      }

      if (!spawnedThird) {
        // Runs 120 later than the earlier steps, once elapsed passes 1255.
        if (startTime + durationMillis - 465L + 120L < clock.getElapsed()) {
          spawnedThird = true;

          LevelObject leafRight = new LevelObject();
          leafRight.id = 4005;
          leafRight.position.set(exitPosition.position);

          int c = ComponentHolder.component.entityFactory().createEntity(leafRight, world, levelComponent.level.getTheme());

          AnimationComponent ca = animationMapper.get(c);
          ca.loop = false;

          // Overwritten by the next object's end time below, so the finish follows the last object
          // created.
          endTime = clock.getElapsed() + (ca.frameDuration * ca.frames.size);

          spawned.add(c);

          LevelObject leafLeft = new LevelObject();
          leafLeft.id = 4006;
          leafLeft.position.set(exitPosition.position);

          int b = ComponentHolder.component.entityFactory().createEntity(leafLeft, world, levelComponent.level.getTheme());

          AnimationComponent leafLeftAnimation = animationMapper.get(b);
          leafLeftAnimation.loop = false;

          endTime = clock.getElapsed() + (leafLeftAnimation.frameDuration * leafLeftAnimation.frames.size);

          spawned.add(b);
        }
      }
    }

    // endTime != 0 stops this firing before any spawn has scheduled it, and finished makes it run
    // once.
    if (!finished && endTime != 0L && endTime <= clock.getElapsed()) {
      finished = true;

      for (int i = 0; i < spawned.size; i++) {
        int entity = spawned.get(i);

        // Each fade starts at the current clock value and lasts 1300.
        revealTransmuter.transmute(entity);
        Fade fade = timedMapper.get(entity);
        fade.expired = true;
        fade.duration = 1300;

        fade.startTime = clock.getElapsed();
      }
    }

    IntBag offsetting = offsetEntities.getEntities();
    for (int i = 0; i < offsetting.size(); i++) {
      int offsetEntity = offsetting.get(i);

      VerticalOffset offsetComponent = heightMapper.get(offsetEntity);
      SpriteComponent spriteComponent2 = renderMapper.get(offsetEntity);

      // Copied into the reusable Vector2 because the converter overwrites its argument; y is the
      // processed entity's isometric y.
      offset.set(positionComponent.position.x, positionComponent.position.y);
      IsometricConverter.toIsometricInPlace(offset);

      spriteComponent2.position.y = offset.y + currentHeight + offsetComponent.verticalOffset;
    }
  }

  @Override
  public void interpolate(float frameAlpha) {

  }
}
