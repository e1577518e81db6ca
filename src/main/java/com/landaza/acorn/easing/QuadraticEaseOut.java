/*
 * With u = t/d, returns b + c·u(2 − u), starting fast and settling at b + c when t = d.
 */
package com.landaza.acorn.easing;

public class QuadraticEaseOut implements Equation {


    @Override
    public float ease(float t, float b, float c, float d) {
        t /= d;
        return -c * t * (t - 2) + b;
    }
}
