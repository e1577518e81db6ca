/*
 * Detects when the active player is boxed in and asks RestartSystem to show its restart button.
 * The check runs once per advance of the ActionSequencer turn, one call after the advance is seen.
 * For each ActiveMarker entity, an adjacent unmatched PlayerMatchComponent ends that player's
 * check with no restart. Otherwise, adjacent ActivationFlag entities are tested for a blocker
 * behind them and, if any AbilitySlot holds PLATFORM, for a free tile beside them. All adjacency
 * tests share the scratch vector probe, which is reset from a base position before each offset.
 */
package com.landaza.acorn.scene.play.guard;

import com.artemis.BaseSystem;
import com.artemis.ComponentMapper;
import com.artemis.EntitySubscription;
import com.artemis.annotations.AspectDescriptor;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.utils.IntArray;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.scene.play.movement.ActiveMarker;
import com.landaza.acorn.scene.play.follower.ActivationFlag;
import com.landaza.acorn.scene.play.movement2.GridMovement;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.strategy.FixedUpdateSystem;
import com.landaza.acorn.scene.play.systems.ability.AbilitySlot;
import com.landaza.acorn.scene.play.ecs.matching.PlayerMatchComponent;
import com.landaza.acorn.scene.play.systems.action.ActionSequencer;
import com.landaza.acorn.scene.play.systems.restart.RestartSystem;
import com.landaza.acorn.scene.play.config.Ability;

public class BlockerCheckSystem extends BaseSystem implements FixedUpdateSystem {

    private ComponentMapper<PositionComponent> positionMapper;
    private ComponentMapper<PlayerMatchComponent> blockerMapper;
    private ComponentMapper<AbilitySlot> stateMapper;
    /**
     * Turn source; processSystem compares its getTurn() against tickCount.
     */
    private ActionSequencer clock;

    @AspectDescriptor(all={PlayerMatchComponent.class}) private EntitySubscription blockerSubscription;
    @AspectDescriptor(all={ActiveMarker.class}) private EntitySubscription playerSubscription;
    @AspectDescriptor(all={ActivationFlag.class}) private EntitySubscription enemySubscription;
    @AspectDescriptor(all={AbilitySlot.class}) private EntitySubscription platformSubscription;

    /**
     * Receives showRestartButton when a player is found boxed in.
     */
    private RestartSystem fallback;

    /**
     * Number of turns already checked. It rises by one per check, so if the turn jumps by two the
     * system catches up over later calls, one turn per pair of calls.
     */
    private int tickCount = 0;
    /**
     * Reused lists, cleared before each fill, so no list is allocated per check.
     */
    private IntArray pendingBlockers = new IntArray();
    private IntArray pendingEnemies = new IntArray();
    private Vector2Int probe = new Vector2Int();
    /**
     * Either 0 or 1. The first call after a turn advance only sets it to 1, and the check itself
     * runs on the following call.
     */
    private int phase = 0;

    @Override
    protected void processSystem() {
        // Example: turn 1 and tickCount 0. Call one sets phase to 1. Call two resets phase, sets
        // tickCount to 1 and runs the check. Later calls do nothing until the turn reaches 2.
        if(clock.getTurn() > tickCount) {
            if(phase == 0) {
                phase++;
            } else {
                phase = 0;
                tickCount++;

                IntBag playerEntities = playerSubscription.getEntities();
                for (int p = 0; p < playerEntities.size(); p++) {
                    int playerEntity = playerEntities.get(p);
                    // The player's tile comes from PositionComponent, while blockers are compared
                    // by PlayerMatchComponent.position.
                    PositionComponent activePos = positionMapper.get(playerEntity);

                    // Check if any blockers are adjacent to the player
                    pendingBlockers.clear();
                    IntBag blockerEntities = blockerSubscription.getEntities();
                    for (int i = 0; i < blockerEntities.size(); i++) {
                        int blockerEntity = blockerEntities.get(i);
                        PlayerMatchComponent blocker = blockerMapper.get(blockerEntity);

                        // Check if the blocker is adjacent to the active tile
                        probe.set(activePos.position);
                        probe.x += 1;
                        // Only blockers whose matchesPlayer is false count. A blocker can equal at
                        // most one of the four neighbours, so it is added at most once.
                        if (blocker.position.equals(probe) && !blocker.matchesPlayer) pendingBlockers.add(blockerEntity);
                        probe.set(activePos.position);
                        probe.x -= 1;
                        if (blocker.position.equals(probe) && !blocker.matchesPlayer) pendingBlockers.add(blockerEntity);
                        probe.set(activePos.position);
                        probe.y -= 1;
                        if (blocker.position.equals(probe) && !blocker.matchesPlayer) pendingBlockers.add(blockerEntity);
                        probe.set(activePos.position);
                        probe.y += 1;
                        if (blocker.position.equals(probe) && !blocker.matchesPlayer) pendingBlockers.add(blockerEntity);
                    }

                    // Any adjacent unmatched blocker ends this player's check with no restart.
                    // Only a player without one goes on to the enemy tests.
                    if (pendingBlockers.size == 0) {
                        // Check if there are enemies adjacent
                        pendingEnemies.clear();
                        IntBag enemyEntities = enemySubscription.getEntities();
                        for (int j = 0; j < enemyEntities.size(); j++) {
                            int enemyEntity = enemyEntities.get(j);
                            PositionComponent enemyPos = positionMapper.get(enemyEntity);

                            // Check if this enemy is adjacent to the player
                            probe.set(activePos.position);
                            probe.x += 1;
                            if (enemyPos.position.equals(probe)) pendingEnemies.add(enemyEntity);
                            probe.set(activePos.position);
                            probe.x -= 1;
                            if (enemyPos.position.equals(probe)) pendingEnemies.add(enemyEntity);
                            probe.set(activePos.position);
                            probe.y -= 1;
                            if (enemyPos.position.equals(probe)) pendingEnemies.add(enemyEntity);
                            probe.set(activePos.position);
                            probe.y += 1;
                            if (enemyPos.position.equals(probe)) pendingEnemies.add(enemyEntity);
                        }

                        // Check whether the platform ability is available
                        boolean hasPlatform = false;
                        // The PLATFORM test looks at every AbilitySlot entity, and the first one
                        // holding Ability.PLATFORM enables the free-tile test below.
                        IntBag platformEntities = platformSubscription.getEntities();
                        for(int k = 0; k < platformEntities.size(); k++) {
                            int platformEntity = platformEntities.get(k);
                            AbilitySlot slot = stateMapper.get(platformEntity);
                            if(slot.ability == Ability.PLATFORM) {
                                hasPlatform = true;
                                break;
                            }
                        }

                        if (pendingEnemies.size > 0) {
                            // Enemy has adjacency. Check if we can push it
                            IntBag blockersSorted = blockerSubscription.getEntities();
                            boolean canMoveAnythingAround = false;
                            boolean somethingIsInTheWay = false;
                            // somethingIsInTheWay and canMoveAnythingAround are set before this
                            // loop and not reset per enemy, so a result found for one enemy
                            // carries over to the rest.
                            for (int j = 0; j < pendingEnemies.size; j++) {
                                int enemyEntity = pendingEnemies.get(j);
                                PositionComponent enemyPos = positionMapper.get(enemyEntity);

                                for (int l = 0; l < blockersSorted.size(); l++) {
                                    int blockerEntity = blockersSorted.get(l);
                                    PlayerMatchComponent blocker = blockerMapper.get(blockerEntity);
                                    probe.set(enemyPos.position);
                                    // probe is stepped one tile from the enemy in the direction
                                    // GridMovement.directionBetween gives from the player's tile
                                    // to the enemy's.
                                    GridMovement.stepInPlace(GridMovement.directionBetween(activePos.position, enemyPos.position), probe);
                                    if (blocker.position.equals(probe) && !blocker.matchesPlayer) {
                                        // A blocker sits behind the enemy in the push direction
                                        somethingIsInTheWay = true;
                                    }
                                }

                                if(hasPlatform && !somethingIsInTheWay) {
                                    // These neighbour probes sit inside the blocker loop, so they
                                    // run only when at least one blocker entity exists. The first
                                    // free neighbour found breaks out.
                                    for (int l = 0; l < blockersSorted.size(); l++) {
                                        int blockerEntity = blockersSorted.get(l);
                                        PlayerMatchComponent blocker = blockerMapper.get(blockerEntity);

                                        probe.set(enemyPos.position);
                                        probe.x += 1;
                                        // isTileFree treats any PlayerMatchComponent entity as
                                        // occupying a tile, matched or not.
                                        if (isTileFree(probe)) {
                                            canMoveAnythingAround = true;
                                            break;
                                        }
                                        probe.set(enemyPos.position);
                                        probe.x -= 1;
                                        if (isTileFree(probe)) {
                                            canMoveAnythingAround = true;
                                            break;
                                        }
                                        probe.set(enemyPos.position);
                                        probe.y += 1;
                                        if (isTileFree(probe)) {
                                            canMoveAnythingAround = true;
                                            break;
                                        }
                                        probe.set(enemyPos.position);
                                        probe.y -= 1;
                                        if (isTileFree(probe)) {
                                            canMoveAnythingAround = true;
                                            break;
                                        }
                                    }
                                }
                            }


                            // Restart is shown only when no blocker was found behind an adjacent
                            // enemy and no free tile beside one. Without the platform ability the
                            // free-tile test never runs, so canMoveAnythingAround stays false.
                            if (!somethingIsInTheWay && !canMoveAnythingAround) fallback.showRestartButton();
                        } else {
                            // The player touches neither an unmatched blocker nor an enemy, so the
                            // restart button is shown.
                            fallback.showRestartButton();
                        }
                    }
                }
            }
        }
    }

    /**
     * Linear scan of every PlayerMatchComponent entity. A tile is free when none sits on it, so an
     * empty subscription makes every tile free.
     */
    private boolean isTileFree(Vector2Int tile) {
        boolean free = true;
        IntBag blockerEntities = blockerSubscription.getEntities();
        for (int i = 0; i < blockerEntities.size(); i++) {
            int blockerEntity = blockerEntities.get(i);
            PlayerMatchComponent blockerc = blockerMapper.get(blockerEntity);
            if(tile.equals(blockerc.position)) {
                free = false;
                break;
            }
        }

        return free;
    }
}
