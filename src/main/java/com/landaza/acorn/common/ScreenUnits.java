/*
 * Scales a spacing value to the screen: wide screens divide the height by a fixed reference
 * height, others divide the width by a fixed reference width.
 */
package com.landaza.acorn.common;

import com.badlogic.gdx.Gdx;

public class ScreenUnits {
    public static float scale(float spacing) {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();
        float stretchAmount;
        // Example: 1920x1080 gives a ratio of 1.78, so scale(100) = 100 * 1080/2560 ≈ 42.2. A
        // ratio of exactly 1.6 takes the width branch.
        if (w/h > 1.6f) {
            // wide screens: scale by height
            stretchAmount = 2560;
            float units = h/stretchAmount;
            return spacing * units;
        } else {
            // otherwise: scale by width
            stretchAmount = 4096;
            float units = w/stretchAmount;
            return spacing * units;
        }
    }
}
