/*
 * Fling contract ListScroller drives: start and computeDistance on release, then update each
 * frame.
 */
package com.landaza.acorn.scroll;

public interface Motion {

    float getOffset();

    float computeDistance(float contentLength);

    float update(float mDragDelta);

    void setActive(boolean b);

    boolean isActive();

    void start();
}
