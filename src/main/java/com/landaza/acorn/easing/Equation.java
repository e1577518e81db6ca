/*
 * Contract for easing curves that map elapsed time t over duration d from start b by change c.
 */
package com.landaza.acorn.easing;

public interface Equation {

    float ease(float t, float b, float c, float d);
}
