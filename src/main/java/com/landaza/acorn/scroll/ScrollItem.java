/*
 * Item that ListScroller positions: it takes an x offset and reports its size along the scroll
 * axis and its bottom y.
 */
package com.landaza.acorn.scroll;

public interface ScrollItem {

    void setOffset(float offsetX);

    float getSize();

    float getBottom();
}
