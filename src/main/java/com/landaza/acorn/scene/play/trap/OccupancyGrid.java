/*
 * Fires shooter traps along a straight ray once per turn advance. begin raises raycasting when the
 * ActionSequencer turn exceeds lastTurn, and end clears it, so process works in just one pass per
 * advance. Each RenderComponent entity flagged as a shooter scans up to 20 tiles for a
 * ShooterTriggerComponent entity, and a DownFlag entity stops the scan. A hit calls shoot, which
 * traces the bullet to its stop tile and queues two TRAP_TRIGGER_AND_DEATH entities: an
 * AnimationDelay countdown for TrapAnimationSystem and a DialogLock trap for TrapSpawnSystem.
 */
package com.landaza.acorn.scene.play.trap;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.config.Directions;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.death2.PriorityTracker;

public class OccupancyGrid extends IteratingSystem implements FixedUpdateSystem {
    private ComponentMapper<RenderComponent> renderMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<AnimationDelay> delayMapper;
    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<DialogLock> dialogMapper;
    private boolean raycasting;
    private ActionSequencer clock;

    @AspectDescriptor(all={ShooterTriggerComponent.class}) private EntitySubscription triggerSubscription;
    @AspectDescriptor(all={DownFlag.class}) private EntitySubscription blockerSubscription;
    @AspectDescriptor(all={BulletKilledComponent.class}) private EntitySubscription bulletKilledSubscription;
    @AspectDescriptor(all={BulletBlockerComponent.class}) private EntitySubscription bulletBlockerSubscription;

    private Archetype delayArchetype;
    private Archetype trapArchetype;
    private PriorityTracker priorityTracker;

    /**
     * Rises by one per pass that sees a newer turn, so several skipped turns are worked off one
     * pass at a time.
     */
    private int lastTurn = 0;
    /**
     * Scratch ray position used by process; shoot keeps its own so this one is not disturbed.
     */
    private Vector2Int cursor = new Vector2Int();

    public OccupancyGrid() {
        super(Aspect.all(RenderComponent.class));
    }

    @Override
    protected void initialize() {
        // Both archetypes are built once here, so spawnDelay and spawnTrap create entities that
        // already carry the components their mappers then fill.
        delayArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, AnimationDelay.class)
                .build(world);
        trapArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, DialogLock.class)
                .build(world);
    }

    @Override
    protected void begin() {
        if(clock.getTurn() > lastTurn) {
            lastTurn++;
            raycasting = true;
        }
    }

    @Override
    protected void end() {
        raycasting = false;
    }

    @Override
    protected void process(int e) {
        if(raycasting) {
            RenderComponent renderComponent = renderMapper.get(e);
            if (renderComponent.shooter) {
                PositionComponent position = positionMapper.get(e);

                cursor.set(position.position);

                IntBag blockers = blockerSubscription.getEntities();
                IntBag triggers = triggerSubscription.getEntities();

                // Rays move only toward lower coordinates: DOWN decreases y and every other
                // direction decreases x. Example: a DOWN shooter at (4,9) checks (4,8) first and
                // (4,-11) last.
                for (int c = 0; c < 20; c++) {
                    if (renderComponent.direction == Directions.DOWN) {
                        cursor.y--;
                    } else {
                        cursor.x--;
                    }

                    for (int b = 0; b < blockers.size(); b++) {
                        int blocker = blockers.get(b);
                        PositionComponent positionComponent = positionMapper.get(blocker);
                        // A DownFlag entity on the ray ends this shooter's scan, including
                        // triggers beyond it. A trigger on the same tile is not reached, because
                        // the blocker loop runs first.
                        if (cursor.equals(positionComponent.position)) return;
                    }

                    for (int t = 0; t < triggers.size(); t++) {
                        int trigger = triggers.get(t);
                        PositionComponent positionComponent = positionMapper.get(trigger);
                        if (cursor.equals(positionComponent.position)) {
                            // The scan continues after a hit, so each trigger tile met before a
                            // DownFlag entity calls shoot again, each time with a 10-tick delay.
                            shoot(e, 10);
                        }
                    }
                }
            }
        }
    }

    /**
     * Traces the bullet from shooter e up to 20 tiles in its facing direction, then queues the
     * delay and trap entities with the given delay. It uses a local cursor so the field that
     * process is still stepping is left untouched.
     */
    public void shoot(int e, int delay) {
        RenderComponent renderComponent = renderMapper.get(e);
        PositionComponent position = positionMapper.get(e);
        Vector2Int cursor = new Vector2Int();
        cursor.set(position.position);

        for (int c = 0; c < 20; c++) {
            if (renderComponent.direction == Directions.DOWN) {
                cursor.y--;
            } else {
                cursor.x--;
            }

            // On each tile, bullet blockers are tested before bullet-killed entities, so a tile
            // holding both stops the bullet with a target of -1.
            IntBag bulletBlockers = bulletBlockerSubscription.getEntities();
            for (int b = 0; b < bulletBlockers.size(); b++) {
                int blocker = bulletBlockers.get(b);
                PositionComponent blockerPosition = positionMapper.get(blocker);
                if (cursor.equals(blockerPosition.position)) {
                    spawnDelay(e, delay);
                    spawnTrap(delay, renderComponent, position, -1, blockerPosition.position);
                    return;
                }
            }

            IntBag bulletKilled = bulletKilledSubscription.getEntities();
            for(int b = 0; b < bulletKilled.size(); b++) {
                int killed = bulletKilled.get(b);
                PositionComponent blockerPosition = positionMapper.get(killed);
                if(cursor.equals(blockerPosition.position)) {
                    spawnDelay(e, delay);
                    // The killed entity becomes the trap's target, and its tile becomes the
                    // destination.
                    spawnTrap(delay, renderComponent, position, killed, blockerPosition.position);
                    return;
                }
            }
        }

        // If nothing stops the bullet within 20 tiles, the destination is the 20th tile. Example:
        // origin (5,30) facing DOWN gives (5,10).
        spawnDelay(e, delay);
        spawnTrap(delay, renderComponent, position, -1, cursor);
    }

    /**
     * Creates the DialogLock trap entity that TrapSpawnSystem turns into a moving gate. When there
     * is a target, it also registers that entity's priority for this action type.
     */
    private void spawnTrap(int delay, RenderComponent renderComponent, PositionComponent position, int killed, Vector2Int destination) {
        int trap = world.create(trapArchetype);
        actionMapper.get(trap).state = ActionType.TRAP_TRIGGER_AND_DEATH;
        DialogLock dialog = dialogMapper.get(trap);
        dialog.direction = renderComponent.direction;
        dialog.origin.set(position.position);
        dialog.destination.set(destination);
        // The trap waits three ticks longer than the animation countdown. For shoot(e, 10),
        // TrapSpawnSystem counts from 13 while TrapAnimationSystem counts from 10.
        dialog.delay = delay + 3;
        dialog.targetEntity = killed;

        // Because rays only decrease x or y, this sum is the tile distance travelled. Example:
        // origin (5,8) to destination (5,3) gives 5 and a priority of 9, the same value
        // TrapSpawnSystem gives LifetimeSystem for a trap with a target.
        int path = (dialog.origin.x - dialog.destination.x) + (dialog.origin.y - dialog.destination.y);
        if(dialog.targetEntity != -1) priorityTracker.setPriority(dialog.targetEntity, ActionType.TRAP_TRIGGER_AND_DEATH, (path * 2) - 1);
    }

    /**
     * Creates the countdown entity that TrapAnimationSystem ticks down before rebuilding shooter
     * e's animation.
     */
    private void spawnDelay(int e, int delay) {
        int delayEntity = world.create(delayArchetype);
        ActionComponent actionComponent = actionMapper.get(delayEntity);
        actionComponent.state = ActionType.TRAP_TRIGGER_AND_DEATH;
        // targetId holds the shooter entity id. TrapAnimationSystem reads it back as an entity.
        actionComponent.targetId = e;
        AnimationDelay animationDelay = delayMapper.get(delayEntity);
        animationDelay.target = e;
        animationDelay.delay = delay;
    }
}
