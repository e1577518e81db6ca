/*
 * Supplies easing equations: shared stateless instances of the linear and quadratic curves, and
 * two factories that each return a new table-driven curve. Every equation takes elapsed time t,
 * start value b, change c and duration d. The table curves split d into equal intervals, find the
 * interval t falls in, and interpolate linearly between that interval's two sample values.
 */
package com.landaza.acorn.easing;

public final class Easings {

    /**
     * These hold no state, so one shared instance of each serves every caller.
     */
    private static final Equation quadraticEaseOut = new QuadraticEaseOut();
    private static final Equation quadraticEaseInOut = new QuadraticEaseInOut();
    private static final Equation quadraticEaseIn = new QuadraticEaseIn();
    private static final Equation linear = new Linear();

    public static Equation getQuadraticEaseIn() {
        return quadraticEaseIn;
    }

    public static Equation getQuadraticEaseOut() {
        return quadraticEaseOut;
    }

    public static Equation getQuadraticEaseInOut() {
        return quadraticEaseInOut;
    }

    public static Equation getLinear() {
        return linear;
    }


    /**
     * Returns a new instance on each call, and the sample table is rebuilt on each ease call.
     */
    public static Equation getTableEaseOne() {
        return new Equation() {
            @Override
            public float ease(float t, float b, float c, float d) {

                float[] scaleX = {0f, 0.07f, 0.235f, 0.43f, 0.62f, 0.784f, 0.912f, 1f};


                if (0.0f == c) {
                    return b;
                }
                // The table value is a fraction from 0 to 1, and it is added to or subtracted from
                // b by the sign of c.
                if (c > 0) {
                    return b + tableEase(t, scaleX, d);
                } else {
                    return b - tableEase(t, scaleX, d);
                }
            }

            private float tableEase(float t, float[] scaleX, float d) {


                // t equal to d is handled first, because slot would otherwise index one past the
                // last pair of samples.
                if (t == d) {
                    return scaleX[scaleX.length - 1];
                }

                if (t > d || t < 0) {
                    throw new RuntimeException("not in 0..1 " + t + " duration: " + d);
                }
                // Eight samples give seven equal intervals; with d = 1 and t = 0.5, slot is 3,
                // excess is about 0.0714, and the result is 0.43 + 0.5 × 0.19 = 0.525.
                float timey = (d) / (scaleX.length - 1);


                int slot = (int) (t / timey);
                float excess = (t - (slot * timey));

                float x1 = scaleX[slot];
                float x2 = scaleX[slot + 1];

                float xDiff = x2 - x1;

                return x1 + ((excess / timey) * xDiff);
            }
        };
    }

    public static Equation getTableEaseTwo() {
        return new Equation() {
            @Override
            public float ease(float t, float b, float c, float d) {

                float[] scaleX = {0f, 0f, 0.0565f, 0.2757f, 0.477f, 0.6155f, 0.7084f, 0.78f, 0.8359f, 0.8785f, 0.9133f, 0.9395f, 0.96f, 0.9757f, 0.9869f, 0.9944f, 0.9987f, 1f};


                if (0.0f == c) {
                    return b;
                }
                if (c > 0) {
                    return b + tableEase(t, scaleX, d);
                } else {
                    return b - tableEase(t, scaleX, d);
                }
            }

            private float tableEase(float t, float[] scaleX, float d) {


                if (t == d) {
                    return scaleX[scaleX.length - 1];
                }

                if (t > d || t < 0) {
                    throw new RuntimeException("not in 0..1");
                }
                // Eighteen samples give seventeen intervals of d/17, and the value is interpolated
                // the same way as in the first table.
                float timey = (d) / (scaleX.length - 1);


                int slot = (int) (t / timey);
                float excess = (t - (slot * timey));

                float x1 = scaleX[slot];
                float x2 = scaleX[slot + 1];

                float xDiff = x2 - x1;

                return x1 + ((excess / timey) * xDiff);
            }
        };
    }
}
