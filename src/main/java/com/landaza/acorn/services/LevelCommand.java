/*
 * Base for actions on a Level: execute performs the action, and canExecute reports a per-level
 * condition for it.
 */
package com.landaza.acorn.services;

import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.container.level.Level;

public abstract class LevelCommand {

    public abstract void execute(Level level);

    public abstract boolean canExecute(Level level);

    private Array<Object> items = new Array<Object>();
}
