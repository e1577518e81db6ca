/*
 * Position component with a flag that PlayerMatchSystem recomputes each fixed update; reset clears
 * it.
 */
package com.landaza.acorn.scene.play.ecs.matching;

import com.landaza.acorn.scene.play.position.PositionComponent;

public class PlayerMatchComponent extends PositionComponent {

    public boolean matchesPlayer;

    @Override
    protected void reset() {
        super.reset();
        matchesPlayer = false;
    }

}
