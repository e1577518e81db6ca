/*
 * Each fixed tick, splits entities with PriorityComponent into groups whose PositionComponent
 * positions are equal. For each group of two or more, every member except the highest-priority one
 * goes to the PriorityTracker with PLAYER_MOVE_ANIMATION and 5. The animated list records members
 * already passed on and is cleared when the sequencer's turn rises, so an entity is not passed
 * again within the same turn. Grouping compares every entity with every other, so cost grows with
 * the square of the entity count.
 */
package com.landaza.acorn.scene.play.systems.stacking;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

/**
 * This system generates the animations needed for stacked entities
 */
public class AnimationQueueSystem extends BaseSystem implements FixedUpdateSystem {

    private ActionSequencer sequencer;

    private ComponentMapper<PriorityComponent> priorityMapper;
    private ComponentMapper<PositionComponent> laneMapper;
    private PriorityTracker animations;

    @AspectDescriptor(all=PriorityComponent.class)
    private EntitySubscription subscription;

    //Entities already grouped this tick
    private IntBag handled = new IntBag();

    //Tmp arrays
    private IntArray group = new IntArray();
    private IntArray animated = new IntArray();

    //Past turn
    private int lastTurn = 0;

    /**
     * Each tick
     *
     * Groups entities sharing a position; every member below
     * the highest priority one gets set to animate, once per turn
     */
    @Override
    protected void processSystem() {
        handled.clear();

        // lastTurn climbs by only one per tick, so a turn jump of two clears the list on two
        // successive ticks.
        if (sequencer.getTurn() > lastTurn) {
            ++lastTurn;
            animated.clear();
        }

        IntBag bag = subscription.getEntities();

        for (int i = 0; i < bag.size(); ++i) {

            int a = bag.get(i);

            // Entities already placed in a group are skipped, so each group is built once, from
            // its first member in the bag.
            if (!handled.contains(a)) {

                group.clear();

                PositionComponent aPos = laneMapper.get(a);

                // The inner loop also matches a itself, so a lone entity forms a group of size one
                // and triggers nothing.
                for (int n = 0; n < bag.size(); ++n) {

                    int b = bag.get(n);

                    PositionComponent bPos = laneMapper.get(b);

                    if (aPos.position.equals(bPos.position)) {
                        group.add(b);
                        handled.add(b);
                    }
                }

                if (group.size > 1) {

                    //Find highest members
                    int maxPriority = -999;
                    // With strict greater-than, the first member at the top priority wins ties,
                    // e.g. priorities 2, 5, 5 keep the first 5. If every priority is -999 or
                    // lower, highestMember stays -1 and all members are animated.
                    int highestMember = -1;

                    for (int n = 0; n < group.size; ++n) {
                        int member = group.get(n);
                        PriorityComponent priority = priorityMapper.get(member);
                        if (priority.priority > maxPriority) {
                            maxPriority = priority.priority;
                            highestMember = member;
                        }
                    }

                    //Find and trigger animation
                    for (int n = 0; n < group.size; ++n) {

                        int other = group.get(n);

                        // Example: three entities at one position with priorities 1, 3, 2 send the
                        // first and third to the tracker and leave the second alone.
                        if (other != highestMember && !animated.contains(other)) {
                            animated.add(other);
                            animations.setPriority(other, ActionType.PLAYER_MOVE_ANIMATION, 5);
                        }
                    }
                }
           }
        }
    }
}
