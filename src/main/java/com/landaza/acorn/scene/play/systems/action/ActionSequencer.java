package com.landaza.acorn.scene.play.systems.action;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.landaza.acorn.scene.play.systems.movement.GridMoveComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * Steps through the action states in enum order, moving on
 * once no entity is left in the current state
 */
public class ActionSequencer extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> stateMapper;

    @AspectDescriptor(all=ActionComponent.class)
    private EntitySubscription subscription;

    @AspectDescriptor(all=GridMoveComponent.class)
    private EntitySubscription blockSubscription;

    private int turn;

    private ActionType state = ActionType.IDLE;

    /**
     * Each tick - jumps to next operation
     * can be delayed with hold
     */
    @Override
    protected void processSystem() {

        // hold only counts down while the current state has no entities; it keeps counting even
        // while blocks move.
        if (countEntities(state) <= 0) {

            if (hold > 0) {
                --hold;
            } else if (blockSubscription.getEntities().size() <= 0) {
                state = pickNextState();
            }
        }
    }

    /**
     * Advances state when nothing is in the current state,
     * no hold is left and no blocks are moving
     */
    void tryAdvance() {
        if (countEntities(state) <= 0 && hold <= 0 && blockSubscription.getEntities().size() <= 0) {
            state = pickNextState();
        }
    }

    /**
     * Wraps from the last value back to IDLE, e.g. PATHFINDER gives IDLE.
     */
    private ActionType next(ActionType current) {
        for (int i = 0; i < ActionType.values().length; ++i ) {
            if (ActionType.values()[i] == current) {
                ++i;
                return (i == ActionType.values().length) ? ActionType.values()[0] : ActionType.values()[i];
            }
        }
        return null;
    }

    /**
     * Tries every value once, starting after the current state and ending with the current state
     * itself.
     */
    private ActionType pickNextState() {

        ActionType type = next(state);

        //First following state which has entities, else the first state
        for (int i = 0; i < ActionType.values().length; ++i) {
            if (countEntities(type) > 0){
                return type;
            }
            type = next(type);
        }

        // Reached only when no state has entities, so the sequence rests at IDLE.
        return ActionType.values()[0];
    }

    private int countEntities(ActionType type) {

        IntBag bag = subscription.getEntities();

        int count = 0;

        for (int i = 0; i < bag.size(); ++i) {
             int entity = bag.get(i);
             if (stateMapper.get(entity).state == type) {
                 ++count;
             }
        }

        return count;
    }

    /**
     * Returns current state
     */
    public ActionType getState() {
        return state;
    }

    //Frames to hold up progress for
    private int hold = 0;

    public void extendHold(int frames) {

        // Only ever raises hold: a request shorter than the remaining hold is ignored. From IDLE
        // it also switches to BLOCK_PROGRESS.
        if (hold < frames) {

            if (state == ActionType.IDLE) {
                state = ActionType.BLOCK_PROGRESS;
            }

            hold = frames;
        }

    }

    /**
     * Only lowers hold, e.g. a hold of 10 clamped to 4 gives 4, while a hold of 2 stays 2.
     */
    public void clampHold(int targetFrames) {
        if (hold > targetFrames) {
            hold = targetFrames;
        }
    }

    public int getTurn() {
        return turn;
    }

    /**
     * A new turn restarts the sequence at PLAYER_MOVE_ANIMATION, skipping IDLE.
     */
    public void nextTurn() {
        state = ActionType.PLAYER_MOVE_ANIMATION;
        ++turn;
    }

    public void setIdle() {
        state = ActionType.IDLE;
    }
}
