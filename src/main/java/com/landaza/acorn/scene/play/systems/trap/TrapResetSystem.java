/*
 * Once per turn step of ActionSequencer, it finds traps whose contact record has reached two hits.
 * For each entity holding ResetMarkerComponent at the same position as such a trap, it sets the
 * TRAP_TRIGGER_AND_DEATH priority to 2 through PriorityTracker. begin opens a window for one pass,
 * process scans traps only inside it, and end closes it again.
 */
package com.landaza.acorn.scene.play.systems.trap;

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

public class TrapResetSystem extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<TrapContactComponent> contactMapper;
    private ComponentMapper<PositionComponent> trapDataMapper;
    private ActionSequencer timeSource;
    private PriorityTracker effectSystem;

    @AspectDescriptor(all = {ResetMarkerComponent.class})
    private EntitySubscription subscription;

    /**
     * Turns already handled. begin raises this by at most one per pass, so a jump from turn 3 to
     * turn 5 opens the window on two consecutive passes.
     */
    private int frame;
    private boolean active;

    @SuppressWarnings("unchecked")
    public TrapResetSystem() {
        super(Aspect.all(TrapContactComponent.class));
    }

    @Override
    protected void begin() {
        // only act once per new turn
        if (timeSource.getTurn() > frame) {
            frame = frame + 1;
            active = true;
        }
    }

    @Override
    protected void end() {

        active = false;

    }

    @Override
    protected void process(final int trapEntityId) {
        if (active) {
            final TrapContactComponent contact = contactMapper.get(trapEntityId);
            // Only traps at the cap of 2 hits affect reset-marked entities. Traps with fewer hits
            // are skipped.
            if (contact.hitCount == 2) {

                final PositionComponent position = trapDataMapper.get(trapEntityId);
                final IntBag entities = subscription.getEntities();
                for (int i = 0; entities.size() > i; i++) {
                    final int otherEntityId = entities.get(i);

                    final PositionComponent otherPosition = trapDataMapper.get(otherEntityId);

                    // Positions must be exactly equal. Any difference leaves the entity's priority
                    // unchanged.
                    if (position.position.equals(otherPosition.position)) {
                        effectSystem.setPriority(otherEntityId, ActionType.TRAP_TRIGGER_AND_DEATH, 2);
                    }
                }
            }
        }
    }
}
