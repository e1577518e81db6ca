/*
 * Pooled tween data read by TweenSystem: after delay ticks, elapsed grows by step each tick while
 * the position eases from from to to until duration is reached. reset zeroes every field for
 * reuse.
 */
package com.landaza.acorn.scene.play.systems.movement;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.easing.Equation;

/**
 * Simple tweening component
 *
 */
public class TweenComponent extends PooledComponent {

    public Vector2 from = new Vector2();
    public Vector2 to = new Vector2();

    public float step;
    public float duration;
    public float elapsed;

    public Equation interpolator;

    public int delay;

    @Override
    protected void reset() {
        from.set(0, 0);
        to.set(0, 0);
        step = 0;
        duration = 0;
        elapsed = 0;
        interpolator = null;
        delay = 0;
    }
}
