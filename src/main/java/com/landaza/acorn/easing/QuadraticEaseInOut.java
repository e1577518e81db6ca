/*
 * Accelerates over the first half of d and decelerates over the second; at t = d/2 both branches
 * give b + c/2, and t = d gives b + c.
 */
package com.landaza.acorn.easing;

public class QuadraticEaseInOut implements Equation {

    @Override
    public float ease(float t, float b, float c, float d) {
        t = t / (d / 2);
        float x;
        if (t < 1) {
            x = (c / 2) * t * t + b;
        } else {
            t--;
            x = (-c /2) * (t * (t - 2) - 1) + b;
        }
        return x;
    }
}
