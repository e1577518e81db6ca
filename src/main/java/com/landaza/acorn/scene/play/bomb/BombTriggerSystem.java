/*
 * Advances each live bomb countdown by one stage per turn and hands the visible work to
 * BombExplodeSystem. For each entity with a BombCountdown and no DeathMarker, the first turn after
 * its stamped turn creates a stage 1 action entity. The following turn creates a stage 2 action,
 * plays the explosion sound and raises explosion priority on adjacent BombMarker entities.
 */
package com.landaza.acorn.scene.play.bomb;

import com.artemis.Archetype;
import com.artemis.ArchetypeBuilder;
import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.systems.IteratingSystem;
import com.artemis.utils.IntBag;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.systems.action.ActionComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.action.ActionType;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.death2.DeathMarker;
import com.landaza.acorn.scene.play.death2.PriorityTracker;
import com.landaza.acorn.scene.play.sound.SoundSystem;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;

public class BombTriggerSystem extends IteratingSystem implements FixedUpdateSystem {

    private ComponentMapper<BombCountdown> countdownMapper;
    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<ActionComponent> actionMapper;
    private ComponentMapper<BombStage> stageMapper;
    private ComponentMapper<ThemeComponent> animationMapper;

    @AspectDescriptor(all = {BombMarker.class})
    private EntitySubscription bombSubscription;

    private ActionSequencer turnState;
    private PriorityTracker actionScheduler;
    private SoundSystem animationPlayer;

    private Archetype bombArchetype;

    public BombTriggerSystem() {
        // Entities already marked for death are not advanced.
        super(Aspect.all(BombCountdown.class).exclude(DeathMarker.class));
    }

    @Override
    protected void initialize() {
        // One archetype serves both stages; the BombStage value tells BombExplodeSystem which step
        // to run.
        bombArchetype = new ArchetypeBuilder()
                .add(ActionComponent.class, BombStage.class)
                .build(world);
    }

    @Override
    protected void process(int entityId) {
        BombCountdown countdown = countdownMapper.get(entityId);
        // This fires only when exactly one turn has passed since the stored turn. Incrementing the
        // stored turn keeps it from firing twice in the same turn. If the turn moves on by two or
        // more before this runs, the equality fails.
        if (countdown.turn + 1 == turnState.getTurn()) {
            countdown.turn++;

            if (countdown.stage == 0) {
                countdown.stage = 1;

                int bomb = world.create(bombArchetype);
                ActionComponent actionComp = actionMapper.get(bomb);
                actionComp.targetId = entityId;
                actionComp.state = ActionType.BOMB_EXPLODE;

                BombStage bombStage = stageMapper.get(bomb);
                bombStage.stage = 1;
            } else if (countdown.stage == 1) {
                int bomb = world.create(bombArchetype);
                ActionComponent actionComp = actionMapper.get(bomb);
                actionComp.targetId = entityId;
                actionComp.state = ActionType.BOMB_EXPLODE;

                BombStage bombStage = stageMapper.get(bomb);
                bombStage.stage = 2;

                PositionComponent position = positionMapper.get(entityId);
                ThemeComponent theme = animationMapper.get(entityId);

                // The sound is tied to the bomb entity, since actionComp.targetId is entityId.
                animationPlayer.playSound(theme, "explosion", 0, false, true, actionComp.targetId);
                // Carries the explosion to BombMarker entities on neighbouring cells.
                explodeNearby(position.position, bombSubscription);
            }
        }
    }

    /**
     * Sets BOMB_EXPLODE priority 30 on each subscribed entity adjacent to target; entities
     * elsewhere are left unchanged.
     */
    private void explodeNearby(Vector2Int target, EntitySubscription subscription) {
        IntBag entities = subscription.getEntities();
        for (int index = 0; index < entities.size(); index++) {
            int entityId = entities.get(index);
            PositionComponent position = positionMapper.get(entityId);
            if (GridMovement.areAdjacent(position.position, target)) {
                actionScheduler.setPriority(entityId, ActionType.BOMB_EXPLODE, 30);
            }
        }
    }
}
