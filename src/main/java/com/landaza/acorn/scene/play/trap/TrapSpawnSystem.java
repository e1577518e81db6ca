/*
 * Turns DialogLock traps queued by OccupancyGrid.spawnTrap into a moving gate entity. Each trap in
 * TRAP_TRIGGER_AND_DEATH loses one delay tick per process call. At zero, a level object is built
 * at the shooter's origin through the shared entity factory and given a GridMoveComponent by the
 * transmuter made in initialize. It is then aimed along the ray and handed to LifetimeSystem with
 * a lifetime taken from the ray length, after which the trap entity is deleted.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.systems.movement.GridMoveComponent;

public class TrapSpawnSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<DialogLock> dialogMapper;
    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<GridMoveComponent> gridMoveMapper;

    private EntityTransmuter transmuter;
    private LifetimeSystem lifetimeSystem;

    public TrapSpawnSystem() {
        super(Aspect.all(ActionComponent.class, DialogLock.class));
    }

    @Override
    protected void initialize() {
        transmuter = new EntityTransmuterFactory(world)
                .add(GridMoveComponent.class)
                .build();
    }

    @Override
    protected void process(int e) {
        ActionComponent actionComponent = actionMapper.get(e);
        if(actionComponent.state == ActionType.TRAP_TRIGGER_AND_DEATH) {
            DialogLock dialog = dialogMapper.get(e);
            if(dialog.delay > 0) {
                dialog.delay--;
            } else {
                LevelObject levelObject = new LevelObject();
                levelObject.direction = dialog.direction;
                levelObject.id = 64;
                levelObject.position.set(dialog.origin);
                int gate = ComponentHolder.component.entityFactory().createEntity(levelObject, world);
                // transmute adds GridMoveComponent to the new entity, so the mapper lookup that
                // follows finds it.
                transmuter.transmute(gate);

                GridMoveComponent gridMoveComponent = gridMoveMapper.get(gate);
                gridMoveComponent.gridPosition.set(dialog.origin.x, dialog.origin.y);
                gridMoveComponent.speed = .5f;
                gridMoveComponent.direction = dialog.direction;
                // This is the same tile distance as in OccupancyGrid.spawnTrap. Example: a path of
                // 5 gives a lifetime of 9 with a target and 8 without.
                int path = (dialog.origin.x - dialog.destination.x) + (dialog.origin.y - dialog.destination.y);

                if(dialog.targetEntity != -1) {
                    lifetimeSystem.spawn(gate, (path * 2) - 1);
                } else {
                    lifetimeSystem.spawn(gate, (path * 2) - 2);
                }

                world.delete(e);
            }
        }
    }
}
