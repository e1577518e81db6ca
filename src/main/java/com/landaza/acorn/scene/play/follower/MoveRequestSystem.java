/*
 * Moves one active follower a single grid cell in response to requestMove. requestMove only stores
 * the from and to cells and the pushing flag. The next processSystem takes the first entity whose
 * ActivationFlag is active and steps its position. It then creates a marker entity with an
 * ActionComponent in the PLAYER_MOVE_ANIMATION state and a MoveComponent describing the step. A
 * request is consumed after one pass even if no follower is active.
 */
package com.landaza.acorn.scene.play.follower;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.ecs.movement.MoveComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.morph.PlatformAbilitySystem;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class MoveRequestSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<ActivationFlag> flagMapper;
    private ComponentMapper<PositionComponent> gridMapper;
    private ComponentMapper<ActionComponent> animationMapper;
    private ComponentMapper<MoveComponent> moveMapper;

    /**
     * Reused buffers; requestFrom and requestTo hold the last requestMove arguments until the next
     * processSystem reads them.
     */
    private Vector2Int requestFrom = new Vector2Int();
    private Vector2Int requestTo = new Vector2Int();
    private Vector2Int currentPosition = new Vector2Int();
    private Vector2Int nextPosition = new Vector2Int();
    private boolean pushing;

    @AspectDescriptor(one=ActivationFlag.class)
    private EntitySubscription flaggedSubscription;

    private Archetype moveArchetype;
    private PlatformAbilitySystem pathController;

    private boolean moveRequested;

    @Override
    protected void initialize() {

        moveArchetype = new ArchetypeBuilder()
            .add(ActionComponent.class, MoveComponent.class)
            .build(world);

    }

    @Override
    protected void processSystem() {

        if(moveRequested) {

            IntBag entities = flaggedSubscription.getEntities();
            for (int i = 0; i < entities.size(); i++) {
                int e = entities.get(i);

                ActivationFlag flag = flagMapper.get(e);
                if(flag.active) {
                    pathController.removeMarkers();

                    PositionComponent positionComponent = gridMapper.get(e);

                    currentPosition.set(positionComponent.position);
                    nextPosition.set(positionComponent.position);

                    Directions direction;
                    // A follower standing on the destination cell moves the same way as the
                    // request; any other follower moves toward the cell the request started from.
                    if(positionComponent.position.equals(requestTo)) {
                        direction = GridMovement.directionBetween(requestFrom, requestTo);
                    } else {
                        direction = GridMovement.directionBetween(positionComponent.position, requestFrom);
                    }

                    // DOWN lowers y and UP raises it. Example: from (4,5) with UP the follower
                    // ends at (4,6); any other direction value leaves it in place.
                    if(direction == Directions.DOWN) nextPosition.y--;
                    if(direction == Directions.UP) nextPosition.y++;
                    if(direction == Directions.LEFT) nextPosition.x--;
                    if(direction == Directions.RIGHT) nextPosition.x++;

                    positionComponent.position.set(nextPosition);

                    int marker = world.create(moveArchetype);

                    ActionComponent positionAnimation = animationMapper.get(marker);
                    positionAnimation.state = ActionType.PLAYER_MOVE_ANIMATION;
                    positionAnimation.targetId = e;

                    MoveComponent moveComponent = moveMapper.get(marker);
                    // target receives the cell the follower left and origin the cell it moved to,
                    // e.g. (4,5) and (4,6) in the example above.
                    moveComponent.target.set(currentPosition);
                    moveComponent.origin.set(nextPosition);
                    moveComponent.facing = direction;
                    moveComponent.anticipating = pushing;

                    // Only the first active follower in subscription order is moved per request.
                    break;
                }

            }

            // Cleared whether or not a follower was found, so an unmatched request is dropped.
            moveRequested = false;


        }

    }

    public void requestMove(Vector2Int from, Vector2Int to, boolean pushing) {
        this.pushing = pushing;
        requestFrom.set(from);
        requestTo.set(to);
        moveRequested = true;
    }

}
