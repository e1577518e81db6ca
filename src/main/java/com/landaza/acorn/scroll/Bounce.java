/*
 * Edge-bounce contract ListScroller drives: clamp while dragging, start on release, update per
 * frame.
 */
package com.landaza.acorn.scroll;

interface Bounce {

    float getOffset();

    void setActive(boolean b);

    boolean isActive();

    void start();

    float clamp(float delta, float visibleSize, float contentSize);

    float update();
}
