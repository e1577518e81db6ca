/*
 * Computes how far a dragged position passes a bound and eases that overshoot back to zero over a
 * fixed time. clamp runs while dragging and records the excess, start stamps the release time, and
 * update returns an offset running from minus the excess up to 0. Deactivating at any point resets
 * the offset to 0.
 */
package com.landaza.acorn.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;

class BounceMotion implements Bounce {

    private float offset;

    private final long duration;
    private final float maxOvershoot;

    private boolean active = false;
    private long startTime = 0L;

    private float excess = 0;

    public BounceMotion(float maxOvershoot, long duration) {
        this.maxOvershoot = maxOvershoot;
        this.duration = duration;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public void setActive(boolean active) {
        this.active = active;

        if (!active) {
            reset();
        }
    }

    private void reset() {
        setOffset(0f);
    }

    @Override
    public float getOffset() {
        return offset;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    @Override
    public void start() {
        startTime = TimeUtils.millis();
    }

    @Override
    public float update() {
        if (active) {
            final long elapsed = TimeUtils.millis() - startTime;

            if (elapsed <= duration) {
                // With excess 10 and duration 500, elapsed 250 gives ease 7.5 and an offset of
                // -2.5.
                setOffset(ease(elapsed, 0, excess, duration) - excess);
            } else {
                setActive(false);
            }
        }

        return getOffset();
    }

    /**
     * Uses simple quadratic ease out:
     * <p>
     * Bf= −change⋅(t/d)((t/d)−2)+begin
     *
     * @param time    The current time
     * @param begin   The beginning
     * @param change  The amount to change the beginning
     * @param duration The duration of the effect
     * @return The modified value
     */
    private float ease(float time, float begin, float change, float duration) {
        float percent = time / duration;
        return -change * percent * (percent - 2) + begin;
    }

    @Override
    public float clamp(float delta, float upper, float lower) {
        float inBounds = MathUtils.clamp(delta, -lower, upper);
        float overshoot = MathUtils.clamp(delta, -lower - maxOvershoot, upper + maxOvershoot);

        if (overshoot != inBounds) {
            excess = overshoot - inBounds;
            setActive(true);
        } else {
            setActive(false);
            overshoot = inBounds;
        }
        return overshoot;
    }
}
