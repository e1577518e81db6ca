/*
 * Reverses the facing of named entities blocked by a MovingPlatformTag entity. One facing DOWN
 * with a blocker one step down turns UP, and one facing LEFT with a blocker one step left turns
 * RIGHT. Every other entity with the same name is turned the same way. flippedNames stops other
 * members of an already flipped group from being rechecked in that pass. end marks the system
 * done, so later passes skip all work.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.platform.Named;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class DirectionFlipSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<DirectionState> directionMapper;
    private ComponentMapper<Named> nameMapper;
    private ComponentMapper<PositionComponent> positionMapper;

    @AspectDescriptor(all=MovingPlatformTag.class)
    private EntitySubscription blockerSubscription;

    @AspectDescriptor(all={DirectionState.class,Named.class})
    private EntitySubscription flipperSubscription;

    /**
     * Private and set only in end, so entities are examined during the first processing pass
     * alone.
     */
    private boolean done;
    private Array<String> flippedNames = new Array<>();

    public DirectionFlipSystem() {
        super(Aspect.all(DirectionState.class, Named.class));
    }

    @Override
    protected void process(int e) {
        if(done) return;

        Named finder = nameMapper.get(e);
        if(flippedNames.contains(finder.name, false)) return;

        PositionComponent position = positionMapper.get(e);
        Vector2Int trackerPosition = new Vector2Int(position.position);

        DirectionState directionState = directionMapper.get(e);
        // Only DOWN and LEFT facings are reversed here; entities facing UP or RIGHT are never
        // changed by this system.
        if(isBlocked(trackerPosition, Directions.DOWN) && directionState.facing == Directions.DOWN) {
            directionState.facing = Directions.UP;
            directionState.lastFacing = Directions.DOWN;

            flipByName(finder.name, Directions.DOWN);
            flippedNames.add(finder.name);
        }

        // After a DOWN flip the facing is UP, so this test fails and an entity is reversed at most
        // once per pass.
        if(isBlocked(trackerPosition, Directions.LEFT) && directionState.facing == Directions.LEFT) {
            directionState.facing = Directions.RIGHT;
            directionState.lastFacing = Directions.LEFT;

            flipByName(finder.name, Directions.LEFT);
            flippedNames.add(finder.name);
        }

    }

    /**
     * Applies the reversal to every DirectionState entity named entityName, including the one that
     * triggered it, so a named group turns as one.
     */
    private void flipByName(String entityName, Directions blockedDirection) {

        IntBag flippers = flipperSubscription.getEntities();
        for (int i = 0; i < flippers.size(); i++) {
            int e = flippers.get(i);
            Named finder = nameMapper.get(e);
            if(finder.name.equals(entityName)) {
                DirectionState directionState = directionMapper.get(e);

                if(blockedDirection == Directions.DOWN) {
                    directionState.facing = Directions.UP;
                    directionState.lastFacing = Directions.DOWN;
                }

                if(blockedDirection == Directions.LEFT) {
                    directionState.facing = Directions.RIGHT;
                    directionState.lastFacing = Directions.LEFT;
                }

            }
        }

    }

    /**
     * Looks for any MovingPlatformTag entity whose position equals the cell that
     * GridMovement.stepInPlace reaches from trackerPosition in the given direction, stopping at
     * the first match.
     */
    private boolean isBlocked(Vector2Int trackerPosition, Directions direction) {
        boolean blocked = false;

        Vector2Int blockerPosition = new Vector2Int(trackerPosition);
        GridMovement.stepInPlace(direction, blockerPosition);

        IntBag blockerSubscription = this.blockerSubscription.getEntities();
        for (int i = 0; i < blockerSubscription.size(); i++) {
            int blocker = blockerSubscription.get(i);
            PositionComponent blockerPositionComponent = positionMapper.get(blocker);

            if(blockerPositionComponent.position.equals(blockerPosition)) {
                blocked = true;
                break;
            }

        }

        return blocked;
    }

    @Override
    protected void end() {
        // With done set, later calls to process return before flippedNames is used.
        flippedNames.clear();
        done = true;
    }

}
