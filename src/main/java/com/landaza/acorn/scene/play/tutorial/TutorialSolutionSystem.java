/*
 * Plays back a per-level JSON solution, an array of steps that each hold a command plus a
 * direction, position or ability, as tutorial hints. Game code calls the record methods after each
 * player action: a match raises progress, and a mismatch stops playback. The expects and reached
 * methods tell callers whether an action fits the current step, and all of them answer true while
 * playback is off. On each update in which progress has moved past lastCompletedStep, the system
 * clears the marker entities, advances stepIndex and creates step entities for
 * TutorialActionSystem to render, or posts an event for ability steps. Playback can start only
 * through enablePlayback, and only if the file parsed.
 */
package com.landaza.acorn.scene.play.tutorial;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TutorialSolutionSystem extends BaseSystem implements FixedUpdateSystem {
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<ActionComponent> pathfinderMapper;
    private ComponentMapper<TutorialStep> tutorialMapper;

    /**
     * Entities are removed through this system rather than deleted directly.
     */
    private LifetimeSystem entityDeleter;

    /** Whether the user is currently enacting a tutorial solution. */
    private boolean active;

    /**
     * These are the active entities whose positions anchor each new step.
     */
    @AspectDescriptor( all = { ActiveMarker.class } )
    private EntitySubscription stepEntities;

    /**
     * This subscription holds the on-screen hints that clearMarkers removes.
     */
    @AspectDescriptor( all = { TutorialMarker.class } )
    private EntitySubscription markerEntities;

    /** Archetype of the step entities that show the user the next action. */
    private Archetype stepArchetype;

    /** The index of the current step, with 0 being the first step in the solution, -1 means the solution has not yet started. */
    private int stepIndex = -1;

    /** The number of steps of the tutorial solution that the user has completed. */
    private int progress = 0;

    /** -1 means that it is at the start of the solution, and no steps have been completed yet.  */
    private int lastCompletedStep = -1;

    private Vector2Int tmpPosition = new Vector2Int();
    private Vector2 tmpVector = new Vector2();

    private final Viewport worldViewport;
    private final Viewport screenViewport;

    /**
     * The parsed root array. Each element is indexed by stepIndex.
     */
    private JsonValue solution;

    /**
     * This is false when parsing failed. Every record method and enablePlayback then return at
     * once, and processSystem only clears markers.
     */
    private boolean loaded;

    public TutorialSolutionSystem( Level level, Viewport worldViewport, Viewport screenViewport ) {
        this.worldViewport = worldViewport;
        this.screenViewport = screenViewport;

        // The file is looked up by level id, for example solutions/<id>.solution.json.
        FileHandle solutionFile = Gdx.files.internal( "solutions/" + level.getId() + ".solution.json" );

        // Only a SerializationException is caught, so a failed parse still gives a working system
        // with playback unavailable.
        try {
            solution = new JsonReader().parse( solutionFile );
            loaded = true;
        } catch(SerializationException e) {
            loaded = false;
        }
    }

    @Override
    protected void initialize() {
        // Step entities get both components in a single creation, matching TutorialActionSystem's
        // aspect.
        stepArchetype = new ArchetypeBuilder().add( ActionComponent.class, TutorialStep.class ).build( world );
    }

    /**
     * A match needs both the walk command and the direction parsed with Directions.byName. Only
     * progress moves here; stepIndex advances later in processSystem.
     */
    public void recordWalk( Directions direction ) {
        if( !loaded ) {
            return;
        }

        if( solution.get(stepIndex).getString( "command" ).equals("walk") &&
                Directions.byName( solution.get(stepIndex).getString("direction" ) ) == direction ) {
            progress++;
        } else {
            active = false;
        }
    }

    public void recordTouchFollower( Vector2Int entity, Vector2Int follower ) {
        if( !loaded ) {
            return;
        }

        if( solution.get(stepIndex).getString( "command" ).equals("touch_follower") ) {
            // The direction is taken from the entity's cell to the follower's cell, so the
            // follower must lie in the step's direction.
            Directions direction = GridMovement.directionBetween(entity, follower );

            if( Directions.byName( solution.get(stepIndex).getString("direction" ) ) == direction ) {
                progress++;
                return;
            }
        }

        active = false;
    }

    public void recordAbility( Ability ability ) {
        if( !loaded ) {
            return;
        }

        // The enum constant's name is lower-cased before the compare, so the JSON must hold the
        // lower-case name.
        if( solution.get(stepIndex).getString( "command" ).equals("use_ability") &&
                ability.name().toLowerCase().equals( solution.get(stepIndex).getString("ability" ) ) ) {
            progress++;
        } else {
            active = false;
        }
    }

    public void recordTouchPlatform(Vector2Int position ) {
        if( !loaded ) {
            return;
        }

        // Both grid coordinates must equal the step's JSON position exactly.
        if( solution.get(stepIndex).getString( "command" ).equals("touch_platform_indicator") &&
                solution.get(stepIndex).get("position" ).getInt("x" ) == position.x &&
                solution.get(stepIndex).get("position" ).getInt("y" ) == position.y ) {
            progress++;
        } else {
            active = false;
        }
    }

    public void recordTouchHandSwitch(Vector2Int position ) {
        if( !loaded ) {
            return;
        }

        if( solution.get(stepIndex).getString( "command" ).equals("touch_hand_switch") &&
                solution.get(stepIndex).get("position" ).getInt("x" ) == position.x &&
                solution.get(stepIndex).get("position" ).getInt("y" ) == position.y ) {
            progress++;
        } else {
            active = false;
        }
    }

    @Override
    protected void processSystem() {
        // Clearing runs on every inactive update, so stopping playback removes the visible hints
        // on the next update.
        if( !active || !loaded ) {
            clearMarkers();
            return;
        }

        // At the start, progress 0 and lastCompletedStep -1 allow a first pass that shows step 0.
        // After that, each record match unlocks one more pass.
        if( progress <= lastCompletedStep ) {
            return;
        }

        lastCompletedStep++;

        // Delete all existing markers
        clearMarkers();

        // Place a marker at each position of the entity steps
        IntBag stepEnts = stepEntities.getEntities();

        // stepIndex advances once per active entity, so two active entities use up two solution
        // steps in one pass. Each entity's position anchors the step it used up.
        for(int sei = 0; sei < stepEnts.size(); sei++) {
            int id = stepEnts.get( sei );

            stepIndex++;

            // stepIndex is held on the last step, playback ends and no further markers are created.
            if( stepIndex >= solution.size ) {
                // We've finished the solution steps
                stepIndex = solution.size - 1;
                // With playback off, every expects and reached query now returns true.
                active = false;
                break;
            }

            PositionComponent position = positionMapper.get( id );
            if( solution.get(stepIndex).getString( "command" ).equals("walk") ) {
                Directions direction = Directions.byName( solution.get(stepIndex).getString( "direction" ) );

                // Each command check below is a separate if, so each step creates at most one
                // entity of the matching kind.
                int marker = world.create( stepArchetype );
                ActionComponent pathfinderState = pathfinderMapper.get( marker );
                pathfinderState.state = ActionType.PATHFINDER;

                TutorialStep tutorial = tutorialMapper.get( marker );
                tutorial.command = "walk";
                tutorial.direction = direction;
            }

            if( solution.get(stepIndex).getString( "command" ).equals("touch_follower") ) {
                // The marker cell is the active entity's cell moved one grid step in the
                // solution's direction.
                tmpPosition.set(position.position );
                GridMovement.stepInPlace( Directions.byName( solution.get(stepIndex).getString( "direction" ) ), tmpPosition );

                int marker = world.create( stepArchetype );
                ActionComponent pathfinderState = pathfinderMapper.get( marker );
                pathfinderState.state = ActionType.PATHFINDER;

                TutorialStep tutorial = tutorialMapper.get( marker );
                tutorial.command = "touch_follower";
                tutorial.position.set(tmpPosition );
            }

            if( solution.get(stepIndex).getString( "command" ).equals( "touch_platform_indicator" ) ) {
                int marker = world.create( stepArchetype );
                ActionComponent pathfinderState = pathfinderMapper.get( marker );
                pathfinderState.state = ActionType.PATHFINDER;

                TutorialStep tutorial = tutorialMapper.get( marker );
                tutorial.command = "touch_platform_indicator";
                // Platform and hand-switch steps take their position straight from the JSON, not
                // from the active entity.
                tutorial.position.set( solution.get(stepIndex).get("position" ).getInt("x"), solution.get(stepIndex).get("position" ).getInt("y"));
            }

            if( solution.get(stepIndex).getString( "command" ).equals( "touch_hand_switch" ) ) {
                int marker = world.create( stepArchetype );
                ActionComponent pathfinderState = pathfinderMapper.get( marker );
                pathfinderState.state = ActionType.PATHFINDER;

                TutorialStep tutorial = tutorialMapper.get( marker );
                tutorial.command = "touch_hand_switch";
                tutorial.position.set( solution.get(stepIndex).get("position" ).getInt("x"), solution.get(stepIndex).get("position" ).getInt("y"));
            }

            if(solution.get(stepIndex).getString( "command" ).equals("use_ability" ) ) {
                // Ability steps create no entity. The hint is shown only through this event.
                ComponentHolder.component.eventBus().post( GameEvent.ABILITY_BUTTON_SHOW_TUTORIAL_HAND, Ability.byName( solution.get(stepIndex).getString( "ability"  ) ) );
            }
        }
    }

    /**
     * Marker entities are removed through the LifetimeSystem, one entity at a time.
     */
    private void clearMarkers() {
        IntBag markers = markerEntities.getEntities();
        for(int mi = 0; mi < markers.size(); mi++) {
            entityDeleter.remove(markers.get( mi) );
        }
    }

    public void enablePlayback() {
        if( !loaded ) {
            return;
        }

        // Playback then advances from the current stepIndex and progress, which are not reset
        // here.
        active = true;
    }

    public boolean expectsWalk( Directions direction ) {
        // Parsed as !active || (command && direction): while inactive, any walk is allowed.
        return !active || solution.get(stepIndex).getString("command").equals("walk") &&
                Directions.byName( solution.get(stepIndex).getString("direction" ) ) == direction;
    }

    /**
     * Checks whether the follower entity is at the position expected by a tutorial follower step.
     * @param follower the follower entity to test.
     * @return true when the follower is at a legal solution spot for the tutorial step.
     */
    public boolean isFollowerReached( int follower ) {
        // While inactive, any follower counts as reached.
        if( !active ) {
            return true;
        }

        // The check succeeds if the follower sits one step in the step's direction from any active
        // entity. Every other command returns false.
        if( solution.get(stepIndex).getString("command").equals("touch_follower") ) {
            Directions direction = Directions.byName( solution.get(stepIndex).getString("direction" ) );

            IntBag followerSteps = stepEntities.getEntities();
            for(int i = 0; i < followerSteps.size(); i++) {
                int id = followerSteps.get( i );
                PositionComponent position = positionMapper.get( id );
                tmpPosition.set(position.position );
                GridMovement.stepInPlace( direction, tmpPosition );

                PositionComponent followerPosition = positionMapper.get( follower );

                if (tmpPosition.equals(followerPosition.position) ) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean expectsPlatformTouch(Vector2Int position ) {
        // Both coordinates must match the JSON position. Any other command returns false while
        // active.
        return !active || solution.get(stepIndex).getString("command").equals("touch_platform_indicator") &&
                position.x == solution.get(stepIndex).get("position" ).getInt("x") &&
                position.y == solution.get(stepIndex).get("position" ).getInt("y");
    }

    public boolean isHandSwitchReached( int entityId ) {
        if( !active ) {
            return true;
        }

        if( solution.get(stepIndex).getString("command").equals("touch_hand_switch") ) {
            // The entity's current position is compared with the step's JSON position.
            PositionComponent position = positionMapper.get( entityId );
            if( position.position.x == solution.get(stepIndex).get( "position" ).getInt( "x" ) &&
                    position.position.y == solution.get(stepIndex).get( "position" ).getInt( "y" ) ) {
                return true;
            }
        }

        return false;
    }

    public boolean expectsAbility( Ability ability ) {
        // The ability name is compared lower-cased with the step's "ability" string, in the same
        // way as recordAbility.
        return !active || solution.get(stepIndex).getString("command").equals("use_ability") &&
                ability.name().toLowerCase().equals( solution.get(stepIndex).getString("ability" ) );
    }

    public void disablePlayback() {
        // Markers disappear on the next processSystem call, which clears them while inactive.
        active = false;
    }
}
