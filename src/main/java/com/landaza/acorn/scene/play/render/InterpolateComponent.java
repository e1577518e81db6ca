package com.landaza.acorn.scene.play.render;

import com.artemis.PooledComponent;
import com.badlogic.gdx.math.Vector2;

/**
 * Grid position of an entity that moves in fractions of a cell (tweens, gliding blocks), kept for
 * the last two fixed steps.
 * <p>
 * The systems name the two points differently, so each name is a fixed alias of one of them:
 * {@code current}, {@code position}, {@code target} and {@code start} are the point reached in
 * the latest step; {@code previous} and {@code end} are the point of the step before. TweenSystem
 * and GridMoveSystem copy current into previous and then move current; FollowTargetSystem and
 * PickupSystem read position; InterpolationSystem blends start * alpha + end * (1 - alpha), which
 * is the usual previous-to-current blend for the elapsed part alpha of the next step.
 */
public class InterpolateComponent extends PooledComponent {

    public final Vector2 current = new Vector2();
    public final Vector2 previous = new Vector2();

    public final Vector2 position = current;
    public final Vector2 target = current;
    public final Vector2 start = current;
    public final Vector2 end = previous;

    /**
     * Copies both points by value; the target keeps its own vectors.
     */
    public void copyTo(InterpolateComponent other) {
        other.current.set(current);
        other.previous.set(previous);
    }

    @Override
    protected void reset() {
        current.setZero();
        previous.setZero();
    }
}
