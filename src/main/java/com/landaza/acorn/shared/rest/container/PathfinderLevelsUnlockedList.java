/*
 * ArrayList of strings under its own name, adding no members.
 */
package com.landaza.acorn.shared.rest.container;

import java.util.ArrayList;

public class PathfinderLevelsUnlockedList extends ArrayList<String> {
}
