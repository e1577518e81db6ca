/*
 * Normalizes t to t/d and returns b + c·t², starting slowly and reaching b + c at t = d.
 */
package com.landaza.acorn.easing;

public class QuadraticEaseIn implements  Equation {


    @Override
    public float ease(float t, float b, float c, float d) {
        t /= d;
        return c * t * t + b;
    }
}
