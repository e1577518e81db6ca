/*
 * Turns a level's solution file into a timed tutorial replay. scheduleTutorial reads each JSON
 * command and creates ScheduledAction entities with rising absolute timestamps. process runs each
 * entry's action once its time has passed, then deletes the entry. Actions move the player through
 * PlayerMoveSystem, spawn objects through the shared object factory, select followers through
 * FollowerToggleSystem and dispatch tutorial events. initialize must build the archetypes before
 * scheduleTutorial is called, and a final entry dispatches the loop-reset event to the scene.
 */
package com.landaza.acorn.scene.play.tutorial2;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.animation.AnimationComponent;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.FollowerToggleSystem;
import com.landaza.acorn.scene.play.morph.MorphComponent;
import com.landaza.acorn.scene.play.movement.PlayerMoveSystem;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.tutorial.TutorialLevelScene;

public class TutorialScriptSystem
  extends IteratingSystem
  implements FixedUpdateSystem
{
  /**
   * Used to give each spawned object's animation the blocked state and turn off looping.
   */
  private ComponentMapper<AnimationComponent> movements;
  private ComponentMapper<ScheduledAction> scheduled;
  private ComponentMapper<PositionComponent> positions;
  private ComponentMapper<MorphComponent> indicators;

  private PlayerMoveSystem mover;
  /**
   * Receives selectEntity for the follower found by a touch_follower step.
   */
  private FollowerToggleSystem remover;
  private EntityNameRegistry entityIndex;

  @AspectDescriptor(all = ActivationFlag.class)
  private EntitySubscription interactables;

  /**
   * Written when a touch_follower spawn action runs and read later by the indicator action as the
   * morph start. It holds the cell of the most recently spawned follower.
   */
  private final Vector2Int followerPosition = new Vector2Int();

  /**
   * Sent as the payload of RESET_TUTORIAL_LOOP.
   */
  private final TutorialLevelScene listener;

  private Archetype indicatorArchetype;

  /**
   * Assigned while scheduling; each use_ability and indicator step captures the value current at
   * its place in the script.
   */
  private Ability ability;
  /**
   * Both archetypes are null until initialize runs.
   */
  private Archetype scheduledArchetype;

  public TutorialScriptSystem (TutorialLevelScene scene)
  {
    super(Aspect.all(ScheduledAction.class));

    listener = scene;
  }

  @Override protected void initialize ()
  {
    scheduledArchetype = new ArchetypeBuilder().add(ScheduledAction.class).build(world);
    indicatorArchetype = new ArchetypeBuilder().add(ActionComponent.class, MorphComponent.class).build(world);
  }

  @Override protected void process (final int entityId)
  {
    ScheduledAction entry = scheduled.get(entityId);

    // Entries whose time is still ahead stay in place and are checked again on each tick. Deleting
    // a due entry makes sure its action runs only once.
    if (entry.time <= TimeUtils.millis())
    {
      if (entry.action != null)
      {
        entry.action.run();
      }

      if (entry.resetsTutorial)
      {
        ComponentHolder.component.eventBus().dispatch(GameEvent.RESET_TUTORIAL_LOOP, listener);
      }

      world.delete(entityId);
    }
  }

  public void scheduleTutorial (Level level)
  {
    // Timestamps are absolute TimeUtils.millis values, and the first step fires 500 ms after
    // scheduling.
    long time = 500 + TimeUtils.millis();

    // The level id "tut1_walk", for example, reads "solutions/tut1_walk.solution.json".
    FileHandle file = Gdx.files.internal("solutions/" + level.getId() + ".solution.json");
    JsonValue root = new JsonReader().parse(file);

    // Walks the elements of the root array through child and next. A command matching no branch
    // adds no entries and no time.
    JsonValue jsonObject = root.child;

    while (jsonObject != null)
    {
      String command = jsonObject.getString("command");

      if (command.equals("walk"))
      {
        // In this level, every walk step is preceded by a spawn of object 3003 at (0,0). Walks
        // with T = start: spawn at T, move at T+1960, second spawn at T+2920, move at T+4880.
        if (level.getId().equals("tut1_walk"))
        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              LevelObject object = new LevelObject();
              object.id = 3003;
              object.position.set(0, 0);

              int spawnedId = ComponentHolder.component.objectFactory().create(object, world);
              AnimationComponent animation = movements.get(spawnedId);
              animation.blocked = true;
              animation.loop = false;
            }
          };

          time += 1960;
        }

        int entityId = world.create(scheduledArchetype);
        ScheduledAction entry = scheduled.get(entityId);
        entry.time = time;

        // The direction is resolved while scheduling and captured as final for the action.
        final Directions direction = Directions.byName(jsonObject.getString("direction"));

        entry.action = new Runnable()
        {
          @Override public void run ()
          {
            mover.queueMove(direction);
          }
        };

        time += 960;
      }

      if (command.equals("touch_follower"))
      {
        // Schedules two entries: at time t, spawn a follower one step from the player; at t+860,
        // select the activatable entity on that step's cell. The next step comes at t+1820.
        final Directions direction = Directions.byName(jsonObject.getString("direction"));

        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              LevelObject object = new LevelObject();
              object.id = 3004;

              // The player position is read when the action runs, so it already reflects the
              // earlier scheduled moves.
              PositionComponent playerPos = positions.get(entityIndex.idOf("PLAYER"));

              GridMovement.stepOneTo(direction, playerPos.position, object.position);

              followerPosition.set(object.position);

              int spawnedId = ComponentHolder.component.objectFactory().create(object, world);
              AnimationComponent animation = movements.get(spawnedId);
              animation.blocked = true;
              animation.loop = false;
            }
          };

          time += 860;
        }

        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              // Recomputes the target cell from the player's current position. If no
              // ActivationFlag entity is there, nothing is selected; otherwise the first match is
              // taken.
              Vector2Int target = new Vector2Int();

              PositionComponent playerPos = positions.get(entityIndex.idOf("PLAYER"));

              GridMovement.stepOneTo(direction, playerPos.position, target);

              for (int index = 0; index < interactables.getEntities().size(); index++)
              {
                int entityId = interactables.getEntities().get(index);
                PositionComponent followerPos = positions.get(entityId);
                if (followerPos.position.equals(target))
                {
                  remover.selectEntity(entityId);
                  break;
                }
              }
            }
          };

          time += 960;
        }
      }

      // Schedules three entries: the touch animation starts at t, the pressed state and sound play
      // at t+40, and the ability fires with the animation hidden at t+1000. The next step comes at
      // t+2460.
      if (command.equals("use_ability"))
      {
        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              ComponentHolder.component.eventBus().dispatch(GameEvent.TUTORIAL_SHOW_ABILITY_TOUCH_ANIMATION, true);
            }
          };

          time += 40;
        }
        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              ComponentHolder.component.eventBus().dispatch(
                GameEvent.ABILITY_TUTORIAL_BUTTON_SHOW_PRESSED_STATE, true);

              ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up.wav", 1f);
            }
          };

          time += 960;
        }
        {
          // The field keeps this ability for later touch_platform_indicator steps. The local copy
          // fixes the value for this step's action.
          ability = Ability.byName(jsonObject.getString("ability"));
          final Ability scriptedAbility = ability;

          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              ComponentHolder.component.eventBus().dispatch(GameEvent.ABILITY_BUTTON_USE, scriptedAbility);

              ComponentHolder.component.eventBus().dispatch(GameEvent.TUTORIAL_SHOW_ABILITY_TOUCH_ANIMATION, false);
            }
          };

          time += 1460;
        }
      }

      if (command.equals("touch_platform_indicator"))
      {
        // Reads the JSON shape {"position":{"x":…,"y":…}}.
        final Vector2Int position = new Vector2Int(
          jsonObject.get("position").getInt("x"),
          jsonObject.get("position").getInt("y"));
        // If no use_ability came earlier in any script this system scheduled, this is the field's
        // default null.
        final Ability stepAbility = ability;

        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              LevelObject object = new LevelObject();
              object.id = 3004;
              // The captured instance is assigned, not copied, and the morph end later reads the
              // same object.
              object.position = position;

              int spawnedId = ComponentHolder.component.objectFactory().create(object, world);
              AnimationComponent animation = movements.get(spawnedId);
              animation.blocked = true;
              animation.loop = false;
            }
          };

          // The indicator morph starts 1960 ms after the spawn, and the next step follows 960 ms
          // after that.
          time += 1960;
        }

        {
          int entityId = world.create(scheduledArchetype);
          ScheduledAction entry = scheduled.get(entityId);
          entry.time = time;

          entry.action = new Runnable()
          {
            @Override public void run ()
            {
              // Creates an entity with ActionComponent and MorphComponent. It morphs from the last
              // follower cell to the indicator cell, and the button value event carries the
              // ability with -1.
              int entityId = world.create(indicatorArchetype);

              ComponentHolder.component.eventBus().dispatch(
                GameEvent.ABILITY_TUTORIAL_BUTTON_CHANGE_VALUE, new ObjectArray(stepAbility, -1));

              MorphComponent morph = indicators.get(entityId);
              morph.end.set(position);
              morph.start.set(followerPosition);
            }
          };

          time += 960;
        }
      }

      jsonObject = jsonObject.next;
    }

    {
      // Loop tutorial
      int entityId = world.create(scheduledArchetype);
      ScheduledAction entry = scheduled.get(entityId);
      // With no action, this entry only triggers the reset event, 600 ms after the last step. The
      // scene can then restart the loop.
      entry.time = time + 600;
      entry.resetsTutorial = true;
    }
  }
}
