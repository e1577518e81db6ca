/*
 * Plays a fling as an eased offset added to ListScroller's package-level offset field, which it
 * reads while running and commits when finished. computeDistance turns the tracker's velocity into
 * a travel distance cut to the content bounds. start stamps the time, and update returns the
 * position for each frame.
 */
package com.landaza.acorn.scroll;

import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.easing.Easings;
import com.landaza.acorn.easing.Equation;

public class TimedMotion implements Motion {

    private final long durationMillis;
    private final VelocityTracker tracker;
    private final ListScroller scroller;
    private Equation easing = Easings.getQuadraticEaseOut();

    private long startTime;
    private boolean active;
    private float distance;
    private float offset;

    public TimedMotion(long durationMillis, VelocityTracker tracker, ListScroller scroller) {
        this.durationMillis = durationMillis;
        this.tracker = tracker;
        this.scroller = scroller;
    }

    public boolean isActive() {
        return active;
    }

    public float getOffset() {
        return offset;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void start() {
        startTime = TimeUtils.millis();
    }

    public long getStartTime() {
        return startTime;
    }

    public float getDuration() {
        return durationMillis / 1000.0f;
    }

    /**
     * With a 600 ms duration, offset -40 and velocity 200, the raw distance 120 would end at 80,
     * so it is cut to 40 and lands exactly on 0.
     */
    public float computeDistance(float contentLength) {
        distance = tracker.getVelocity() * getDuration();

        if (distance > 0) {
            if (scroller.offset + distance > 0) {
                distance -= scroller.offset + distance;
            }
        } else {
            if (scroller.offset + distance < -contentLength) {
                distance = -contentLength - scroller.offset;
            }
        }

        return distance;
    }

    public float update(float mDragDelta) {
        float now = (TimeUtils.millis() - getStartTime()) / 1000.0f;
        float result;

        if (now <= getDuration()) {
            offset = easing.ease(now, 0, distance, getDuration());
            result = scroller.offset + offset;
        } else {
            // Once time runs out, the eased offset is folded into scroller.offset and cleared, so
            // getOffset reads 0 afterwards.
            setActive(false);
            scroller.offset += offset;
            offset = 0;
            distance = 0;
            result = scroller.offset + mDragDelta;
        }

        return result;
    }
}
