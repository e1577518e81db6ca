/*
 * A libGDX Array of Command objects that adds no behavior of its own.
 */
package com.landaza.acorn.container;

import com.badlogic.gdx.utils.Array;

public class CommandList extends Array<Command> {

}
