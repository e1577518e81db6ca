package com.landaza.acorn.scroll;

/**
 * Averages the last ten position deltas and time gaps. Velocity is per second only if times are
 * passed in nanoseconds.
 */
public class VelocityTracker {

    private final int sampleSize = 10;

    private float lastPosition;
    private long lastTime;

    private float delta;
    private int sampleCount;

    private float[] deltas = new float[sampleSize];
    private long[] times = new long[sampleSize];

    /**
     * Call this from touch down
     *
     * @param position The current position of the finger
     * @param time     The current time of the sample
     */
    public void start(float position, long time) {
        lastPosition = position;
        delta = 0.0f;
        sampleCount = 0;

        // Zero out all arrays
        for (int i = 0; i < sampleSize; i++) {
            deltas[i] = 0.0f;
            times[i] = 0l;
        }

        lastTime = time;
    }

    /**
     * Call this from touch move
     *
     * @param position The current position of the finger
     * @param time     The current time of the sample
     */
    public void addSample(float position, long time) {
        delta = position - lastPosition;
        lastPosition = position;

        long duration = time - lastTime;
        lastTime = time;

        // Ring buffer: after ten samples the oldest slot is overwritten.
        int index = sampleCount % sampleSize;
        deltas[index] = delta;
        times[index] = duration;

        sampleCount++;
    }

    /**
     * Use this to get the average of the last 10 value
     */
    private float averageDelta() {
        float result = 0;
        int limit = Math.min(sampleSize, sampleCount);

        float total = 0;
        // All slots are summed. Slots not yet written are still zero from start, so fewer than ten
        // samples still average correctly.
        for (int i = 0; i < deltas.length; i++) {
            float f = deltas[i];
            total += f;
        }

        return limit == 0 ? result : total / limit;
    }

    /**
     * Use this to get the average of the last 10 value
     */
    private float averageTime() {
        int limit = Math.min(sampleSize, sampleCount);

        long total = 0;
        for (int i = 0; i < times.length; i++) {
            long f = times[i];
            total += f;
        }

        // Long division, so fractions of a nanosecond are dropped.
        return limit == 0 ? 0 : total / limit;
    }

    public float getVelocity() {
        float distance = averageDelta();
        // Nanoseconds to seconds, e.g. delta 8 per 16,000,000 ns gives 8 / 0.016 = 500 per second.
        float duration = averageTime() / 1000000000.0f;

        // To avoid divide by zero
        if (duration != 0) {
            return distance / duration;
        } else {
            return 0;
        }
    }
}
