/*
 * Moves from b to b + c at a constant rate, so t = d/2 gives b + c/2.
 */
package com.landaza.acorn.easing;

public class Linear implements Equation {
    @Override
    public float ease(float t, float b, float c, float d) {
        return t / d * c + b;
    }
}
