/*
 * Turns platform move requests into tweens while the ActionSequencer is in the
 * PLATFORM_MOVE_ANIMATION state. A request is an entity with an ActionComponent, whose targetId
 * names the entity to move, and a PositionPair giving its start and end cells. Two or more
 * requests aimed at one target cancel each other and are removed. Each remaining request adds a
 * TweenComponent to its target, plays a move sound for its direction, extends the sequencer's hold
 * and is removed.
 */
package com.landaza.acorn.scene.play.platform2;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.systems.movement.TweenComponent;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;

public class PlatformMoveSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<ActionComponent> positionMapper;
    private ComponentMapper<PositionPair> pairMapper;
    private ComponentMapper<TweenComponent> tweenMapper;
    private ComponentMapper<ThemeComponent> animMapper;

    private EntityTransmuter transmuter;

    /**
     * Maps each request entity to its target id (targetId), to find two requests aimed at the same
     * target.
     */
    private ObjectMap<Integer, Integer> partnerByEntity = new ObjectMap<Integer, Integer>();
    /**
     * Holds requests already removed as conflicting, so the second loop skips them without
     * depending on when LifetimeSystem.remove takes effect.
     */
    private IntArray handled = new IntArray();

    private ActionSequencer turnTimer;
    private LifetimeSystem entityDeleter;

    private SoundSystem animator;

    @AspectDescriptor(all={ActionComponent.class,PositionPair.class})
    private EntitySubscription movingSubscription;

    @Override
    protected void initialize() {
        transmuter = new EntityTransmuterFactory(world).add(TweenComponent.class).build();
    }

    @Override
    protected void processSystem() {

        if(turnTimer.getState() == ActionType.PLATFORM_MOVE_ANIMATION) {

            handled.clear();
            partnerByEntity.clear();

            IntBag entities = movingSubscription.getEntities();
            for (int i = 0; i < entities.size(); i++) {
                int e = entities.get(i);

                ActionComponent firstAnim = positionMapper.get(e);

                // Example: A and B both target 7. A is stored as A→7, then B finds 7 among the
                // values, so both are removed and 7 does not move. A third request C for 7 matches
                // A again and is removed too.
                if(partnerByEntity.containsValue(firstAnim.targetId, false)) {

                    entityDeleter.remove(partnerByEntity.findKey(firstAnim.targetId, false));
                    entityDeleter.remove(e);

                    handled.add(partnerByEntity.findKey(firstAnim.targetId, false));
                    handled.add(e);

                } else {
                    partnerByEntity.put(e, firstAnim.targetId);
                }

            }

            entities = movingSubscription.getEntities();
            for (int i = 0; i < entities.size(); i++) {
                int e = entities.get(i);

                if(handled.contains(e)) continue;

                ActionComponent firstAnim = positionMapper.get(e);
                PositionPair pair = pairMapper.get(e);

                // The transmuter adds a TweenComponent to the target so the tween fields below can
                // be set.
                transmuter.transmute(firstAnim.targetId);

                TweenComponent tween = tweenMapper.get(firstAnim.targetId);
                tween.from.set(pair.from.x, pair.from.y);
                tween.to.set(pair.to.x, pair.to.y);
                tween.interpolator = Easings.getLinear();
                tween.step = 0.1f;
                tween.elapsed = 0;
                tween.duration = 1;

                ThemeComponent visualAnimation = animMapper.get(firstAnim.targetId);

                // The sound plays only when GridMovement finds a direction between the two cells;
                // a null result skips it.
                Directions direction = GridMovement.directionBetweenOrNull(pair.from, pair.to);
                if(direction != null) {
                    animator.playSound(visualAnimation, "move", direction);
                }

                // Called once per moved target, so extendHold(10) runs as many times as there are
                // targets moved in this step.
                turnTimer.extendHold(10);

                entityDeleter.remove(e);

            }

        }

    }

}
