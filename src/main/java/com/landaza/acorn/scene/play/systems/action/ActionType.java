package com.landaza.acorn.scene.play.systems.action;

/**
 * Array of tasks which need to be completed in turn
 */
public enum ActionType {

    /**
     * Declaration order is the sequencing order, and IDLE, coming first, is also the fallback.
     */
    IDLE,
    PLAYER_MOVE_ANIMATION,
    TREADMILL_MOVE_ANIMATION,
    PLATFORM_MOVE_ANIMATION,
    NPC_MOVE_ANIMATION,
    TREADMILL_NPC_ANIMATION,
    TRAP_TRIGGER_AND_DEATH,
    BOMB_EXPLODE,
    BLOCK_PROGRESS,
    PATHFINDER
};
