/*
 * Turns the disappearance of the entity registered as PLAYER into either a death or a level
 * finish, timed from clock readings. A death sets phase 1, resets the ability button and
 * dispatches PLAYER_DIED_IN_LEVEL with the LEVEL entity's level. After 800 clock units it asks
 * RestartSystem to show the restart button. beginLevelFinish sets phase 2 instead. After 2000
 * units with the player gone, finished becomes true and PLAYER_FINISHED_LEVEL is dispatched.
 */
package com.landaza.acorn.scene.play.death;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.ecs.level.LevelComponent;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.systems.restart.RestartSystem;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PlayerDeathSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<LevelComponent> levelMapper;

    private GameClockSystem clock;
    private EntityNameRegistry tagManager;
    private long timestamp;

    private boolean dying, resolved;
    private boolean respawnRequested;

    private RestartSystem deathSequence;
    private int phase; // 0 = neither, 1 = playing death animation, 2 = transitioning to end screen
    private boolean finished;

    @Override
    protected void processSystem() {

        // Both the death branch and the finish branch set resolved, so each event below fires at
        // most once.
        if(!resolved) {

            if(dying) {

                if(timestamp + 2000 > clock.getElapsed()) {
                    return;
                }

                if(phase == 2) {

                    if(!tagManager.contains("PLAYER")) {
                        resolved = true;
                        LevelComponent levelComponent = levelMapper.get(tagManager.idOf("LEVEL"));

                        finished = true;

                        ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.PLAYER_FINISHED_LEVEL, levelComponent.level);

                    }

                }

            } else {

                // Reached only while no finish has begun, so a player vanishing during phase 2
                // counts as a finish, not a death.
                if (!tagManager.contains("PLAYER")) {
                    dying = true;
                    phase = 1;
                    resolved = true;
                    timestamp = clock.getElapsed();

                    ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.ABILITY_BUTTON_RESET);

                    LevelComponent levelComponent = levelMapper.get(tagManager.idOf("LEVEL"));
                    ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.PLAYER_DIED_IN_LEVEL, levelComponent.level);
                }

            }

        }

        // Checked on every step, outside the resolved guard. Example: a death at elapsed 5000
        // shows the button on the first step past 5800, and respawnRequested limits it to one
        // call.
        if (timestamp + 800 < clock.getElapsed() && !respawnRequested && phase == 1) {
            respawnRequested = true;
            deathSequence.showRestartButton();
        }

    }

    public void beginLevelFinish() {
        // Ignored once dying is set, so a finish can neither override a death in progress nor
        // restart its own timer.
        if(!dying) {
            ComponentHolder.component.getEventDispatcher().dispatch(GameEvent.ABILITY_BUTTON_RESET);
            dying = true;
            timestamp = clock.getElapsed();
            phase = 2;
        }
    }

    public boolean isFinished() {
        return finished;
    }

}
