/*
 * Decides, on each step this system runs, whether ability buttons may be used. begin() clears
 * playerNear, process() sets it when the entity tagged "PLAYER" is grid-adjacent to an entity
 * whose ActivationFlag is active, and end() fires ENABLE_ABILITY_BUTTONS with the result. The
 * event carries false when no flagged entity exists or no player is tagged.
 */
package com.landaza.acorn.scene.play.systems.ability;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;

public class PlayerProximitySystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<PositionComponent> physicsMapper;
    private ComponentMapper<ActivationFlag> controlMapper;
    private EntityNameRegistry tagManager;

    private boolean playerNear = false;

    public PlayerProximitySystem() {
        super(Aspect.all(ActivationFlag.class));
    }

    @Override
    protected void begin() {
        this.playerNear = false;
    }

    @Override
    protected void end() {
        ComponentHolder.component.eventDispatcher().fireWith(GameEvent.ENABLE_ABILITY_BUTTONS, this.playerNear);
    }

    @Override
    protected void process(int entityId) {
        // Without a player tag, every entity returns here, leaving playerNear false for this step.
        if(!tagManager.contains("PLAYER"))
            return;
        int playerId = tagManager.idOf("PLAYER");

        PositionComponent playerPosition = physicsMapper.get(playerId);
        PositionComponent spawn = physicsMapper.get(entityId);
        ActivationFlag flag = controlMapper.get(entityId);

        // Both conditions must hold; one adjacent active entity is enough to enable the buttons.
        boolean near = GridMovement.areAdjacent(playerPosition.position, spawn.position)
                && flag.active;
        if(near)
            this.playerNear = true;
    }
}
