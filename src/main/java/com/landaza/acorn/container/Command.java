package com.landaza.acorn.container;

import com.landaza.acorn.math.Vector2Int;

/**
 * One recorded player command, an element of a solution file (solutions/&lt;id&gt;.solution.json).
 * Json writes only the fields that are set: command is "walk", "touch_follower", "use_ability",
 * "touch_platform_indicator" or "touch_hand_switch"; direction ("left", "right", "up", "down") goes
 * with walk and touch_follower, ability ("platform", "bomb", "block") with use_ability, and
 * position with the two touch commands. ReplaySystem and the tutorial systems read the same names
 * back.
 */
public class Command {

    private String command;
    private String direction;
    private String ability;
    private Vector2Int position;

    public void setCommand(String command) {
        this.command = command;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setAbility(String ability) {
        this.ability = ability;
    }

    public void setPosition(Vector2Int position) {
        this.position = position;
    }
}
