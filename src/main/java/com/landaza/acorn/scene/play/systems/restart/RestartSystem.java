/*
 * showRestartButton posts SHOW_MID_RESTART_BUTTON on the event bus reached through
 * ComponentHolder. processSystem does nothing on each tick.
 */
package com.landaza.acorn.scene.play.systems.restart;

import com.artemis.BaseSystem;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class RestartSystem extends BaseSystem implements FixedUpdateSystem {
    @Override
    protected void processSystem() {
    }

    public void showRestartButton() {
        ComponentHolder.component.eventBus().post(GameEvent.SHOW_MID_RESTART_BUTTON);
    }
}
