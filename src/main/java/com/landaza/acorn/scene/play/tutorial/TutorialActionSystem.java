/*
 * Turns pending tutorial step entities into visible level objects, but only while the
 * ActionSequencer reports the PATHFINDER state. A "walk" step places one object at every
 * ActiveMarker entity's position, with its id chosen by the step's direction. The three touch
 * commands place one object at the step's stored grid position. Each handled step is then handed
 * to LifetimeSystem.remove so it is acted on once, while steps with any other command stay and are
 * looked at again on every update.
 */
package com.landaza.acorn.scene.play.tutorial;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TutorialActionSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<TutorialStep> tutorialMapper;
    private ComponentMapper<PositionComponent> entityMapper;

    /**
     * This is the shared sequencer state, not the step entity's own ActionComponent, so every step
     * waits on the same global gate.
     */
    private ActionSequencer pathfinderState;

    private LifetimeSystem tutorialListener;

    /**
     * These are the entities whose positions anchor walk markers.
     */
    @AspectDescriptor( all = { ActiveMarker.class } )
    private EntitySubscription subscription;

    public TutorialActionSystem() {
        super( Aspect.all(ActionComponent.class, TutorialStep.class ) );
    }

    @Override
    protected void process( int entityId ) {
        // Outside the PATHFINDER state, steps are kept untouched and retried on later updates.
        if( pathfinderState.getState() != ActionType.PATHFINDER ) {
            return;
        }

        TutorialStep step = tutorialMapper.get( entityId );

        if( step.command.equals( "walk" ) ) {
            // With several active entities, a single walk step places one marker per entity, all
            // sharing the same direction id.
            IntBag ids = subscription.getEntities();
            for(int i = 0; i < ids.size(); i++) {
                PositionComponent entity = entityMapper.get( ids.get( i ) );

                LevelObject tutorialAssistant = new LevelObject();
                tutorialAssistant.position.set(entity.position );

                // The four checks are independent. A direction matching none of them leaves the id
                // as the LevelObject was constructed.
                if( step.direction == Directions.DOWN ) {
                    tutorialAssistant.id = 2003;
                }
                if( step.direction == Directions.LEFT ) {
                    tutorialAssistant.id = 2000;
                }
                if( step.direction == Directions.UP ) {
                    tutorialAssistant.id = 2001;
                }
                if( step.direction == Directions.RIGHT ) {
                    tutorialAssistant.id = 2002;
                }

                // The factory builds the real entity in this world from the description. The
                // LevelObject is only input.
                ComponentHolder.component.levelObjectFactory().create( tutorialAssistant, world );
            }

            // Remove the step once its markers are placed
            tutorialListener.remove( entityId );
        } else if( step.command.equals( "touch_follower" ) ) {
            LevelObject touchMarker = new LevelObject();
            // The step's position was already worked out by TutorialSolutionSystem as one grid
            // step from the active entity.
            touchMarker.position.set(step.position );
            touchMarker.id = 2010;
            ComponentHolder.component.levelObjectFactory().create( touchMarker, world );

            // Remove the step once its marker is placed
            tutorialListener.remove( entityId );
        } else if( step.command.equals( "touch_platform_indicator" ) ) {
            LevelObject touchMarker = new LevelObject();
            touchMarker.position.set(step.position );
            touchMarker.id = 2012;
            ComponentHolder.component.levelObjectFactory().create( touchMarker, world );

            // Remove the step once its marker is placed
            tutorialListener.remove( entityId );
        } else if( step.command.equals( "touch_hand_switch" ) ) {
            LevelObject touchMarker = new LevelObject();
            touchMarker.position.set(step.position );
            // The hand-switch marker uses the same object id as the platform marker, placed at the
            // step's stored grid position.
            touchMarker.id = 2012;
            ComponentHolder.component.levelObjectFactory().create( touchMarker, world );

            // Remove the step once its marker is placed
            tutorialListener.remove( entityId );
        }
    }
}
