/*
 * Once per advance of the shared turn counter, checks every trap whose cycle is 3. For each
 * TrapMarker entity on that trap's cell, it asks the PriorityTracker to run TRAP_TRIGGER_AND_DEATH
 * at priority 2. Begin opens a single pass when the turn has moved on and end closes it, so
 * process does nothing on other updates.
 */
package com.landaza.acorn.scene.play.trap2;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class TrapKillSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<TrapCycle> cycles;

    private ComponentMapper<PositionComponent> positions;

    private ActionSequencer clock;

    @AspectDescriptor(all = TrapMarker.class)
    private EntitySubscription markers;

    private PriorityTracker animator;

    /**
     * Last turn handled; it grows by one per update, so several skipped turns open several
     * consecutive passes.
     */
    private int tick;

    private boolean active;

    public TrapKillSystem() {
        super(Aspect.all(TrapCycle.class));

        this.tick = 0;
    }

    @Override
    protected void begin() {
        if(clock.getTurn() > this.tick) {
            this.tick++;

            this.active = true;
        }
    }

    @Override
    protected void end() {
        this.active = false;
    }

    @Override
    protected void process(int trapId) {
        if(this.active) {
            TrapCycle cycle = this.cycles.get(trapId);

            // Cycle 3 is the state TrapCycleSystem arms, and positions must match exactly by
            // equals.
            if(cycle.cycle == 3) {
                //trap is armed
                PositionComponent trapPosition = this.positions.get(trapId);

                IntBag markerIds = this.markers.getEntities();
                for(int i = 0; i < markerIds.size(); i++) {
                    int markerId = markerIds.get(i);
                    PositionComponent markerPosition = this.positions.get(markerId);

                    if(trapPosition.position.equals(markerPosition.position)) {
                        animator.setPriority(markerId, ActionType.TRAP_TRIGGER_AND_DEATH, 2);
                    }
                }
            }
        }
    }
}
