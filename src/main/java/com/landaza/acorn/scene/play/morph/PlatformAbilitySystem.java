/*
 * Turns a platform ability request into new entities on the free cells around eligible blockers.
 * requestAbility only raises a flag, and the next processSystem consumes it once. That run first
 * clears every MarkerComponent entity. It then pairs each ActiveMarker entity with each adjacent
 * ActivationFlag entity that is eligible, and creates an entity from definition 40 on each
 * orthogonal neighbour of that blocker that no PlayerMatchComponent entity occupies. removeMarkers
 * is public because MorphSystem also calls it before each morph.
 */
package com.landaza.acorn.scene.play.morph;

import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.config.Ability;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.ability.BaseGameSystem;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.follower.LegacyStepSystem;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.position.PositionComponent;

public class PlatformAbilitySystem extends BaseGameSystem {

    /**
     * Reads PositionComponent, which holds the cells of the ActiveMarker and blocker entities.
     */
    private ComponentMapper<PositionComponent> gridMapper;
    /**
     * Reads PlayerMatchComponent, whose position is what isFree tests for occupancy.
     */
    private ComponentMapper<PlayerMatchComponent> positionMapper;
    private ComponentMapper<ActivationFlag> blockerMapper;

    @AspectDescriptor(all = ActivationFlag.class)
    private EntitySubscription blockerSubscription;

    @AspectDescriptor(all = PlayerMatchComponent.class)
    private EntitySubscription positionSubscription;

    @AspectDescriptor(all = ActiveMarker.class)
    private EntitySubscription platformSubscription;

    @AspectDescriptor(all = MarkerComponent.class)
    private EntitySubscription markerSubscription;

    private LegacyStepSystem blockerCounter;
    private LifetimeSystem entityRemover;

    private Vector2Int probe = new Vector2Int();
    /**
     * Raised by requestAbility and cleared at the start of the next processSystem, so one request
     * runs the search once however many frames pass.
     */
    private boolean platformRequested;

    public void requestAbility(Ability ability) {
        // Any other ability is ignored, so only PLATFORM can trigger the search.
        if (ability == Ability.PLATFORM) platformRequested = true;
    }

    @Override
    protected void processSystem() {
        if (!platformRequested) return;
        platformRequested = false;

        // Old markers go first, so entities placed by an earlier request don't pile up with the
        // new ones.
        removeMarkers();
        IntBag activeMarkers = platformSubscription.getEntities();
        for (int i = 0; i < activeMarkers.size(); i++) {
            PositionComponent platformPos = gridMapper.get(activeMarkers.get(i));
            IntBag blockers = blockerSubscription.getEntities();
            for (int i2 = 0; i2 < blockers.size(); i2++) {
                int blockerId = blockers.get(i2);
                PositionComponent blockerPos = gridMapper.get(blockerId);
                ActivationFlag blockerFlag = blockerMapper.get(blockerId);
                if (!GridMovement.areAdjacent(blockerPos.position, platformPos.position)) continue;
                // A blocker counts if its flag is active or if the step count is exactly 1; an
                // inactive blocker at step 3 is skipped.
                if (!blockerFlag.active && blockerCounter.stepCount() != 1) continue;
                // Each of the four neighbours starts from the blocker's own cell; for a blocker at
                // (5,5), the cells tried are (5,6), (5,4), (6,5) and (4,5).
                probe.set(blockerPos.position);
                probe.y += 1;
                // spawnPlatform writes the cell into the new object's position with set before
                // probe is reset for the next neighbour.
                if (isFree(probe)) spawnPlatform(probe);
                probe.set(blockerPos.position);
                probe.y -= 1;
                if (isFree(probe)) spawnPlatform(probe);
                probe.set(blockerPos.position);
                probe.x += 1;
                if (isFree(probe)) spawnPlatform(probe);
                probe.set(blockerPos.position);
                probe.x -= 1;
                if (isFree(probe)) spawnPlatform(probe);
            }
        }
    }

    /**
     * Linear scan over all PlayerMatchComponent entities; a cell is free only when none of them
     * sits exactly on it, and an empty subscription makes every cell free.
     */
    private boolean isFree(Vector2Int cell) {
        IntBag entities = positionSubscription.getEntities();
        for (int i = 0; i < entities.size(); i++) {
            int id = entities.get(i);
            PlayerMatchComponent entityPos = positionMapper.get(id);
            if (cell.equals(entityPos.position)) return false;
        }
        return true;
    }

    /**
     * Hands each marker to LifetimeSystem rather than deleting it directly.
     */
    public void removeMarkers() {
        IntBag markers = markerSubscription.getEntities();
        for (int i = 0; i < markers.size(); i++) {
            int id = markers.get(i);
            entityRemover.remove(id);
        }
    }

    private void spawnPlatform(Vector2Int cell) {
        LevelObject platformObject = new LevelObject();
        // The definition and the id are both 40, so the factory gets a matching pair.
        platformObject.jsonValue = ComponentHolder.component.getEntityDefinitions().getForEntityID(40);
        platformObject.id = 40;
        platformObject.position.set(cell);
        ComponentHolder.component.getEntityFactory().createEntity(platformObject, world);
    }

}
