/*
 * Reports milliseconds of play time. The first processed tick records startTime, and getElapsed
 * subtracts it and pausedTime from the current time, or returns pausedAt while paused is set.
 */
package com.landaza.acorn.scene.play.systems.clock;

import com.artemis.BaseSystem;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.scene.play.strategy.Interpolating;

/**
 * Game clock, started on the first processed tick
 */
public class GameClockSystem extends BaseSystem implements Interpolating {

    private long startTime;

    private long pausedTime;
    private long pausedAt;
    private boolean paused;

    public long getElapsed() {
        return (paused) ? pausedAt : TimeUtils.millis() - startTime - pausedTime;
    }

    @Override
    protected void processSystem() {

        long millis = TimeUtils.millis();
        // A startTime of zero means the clock has not started, so every later tick leaves the
        // recorded start unchanged.
        if (startTime == 0) {
            startTime = millis;
        }
    }

    @Override
    public void interpolate(float alpha) {

    }
}
