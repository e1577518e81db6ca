/*
 * Called with the item hit by both the touch-down and touch-up points.
 */
package com.landaza.acorn.scroll;

public interface ItemListener {

    void onItemSelected(ScrollItem item);
}
