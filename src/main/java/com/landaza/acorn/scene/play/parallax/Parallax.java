package com.landaza.acorn.scene.play.parallax;

import com.artemis.PooledComponent;

/**
 * Parallax effect component.
 *
 * This scales the difference between the camera's visual offset and its logical position, to get a parallax effect. The
 * parallax amount can be scaled, 1.0 means it will track the current camera position exactly, whereas 0.0 means
 * it will not move with the camera at all.
 */
public class Parallax extends PooledComponent {
    /**
     * How far the parallax will track with the camera. 1.0 means it will track the current camera position exactly, whereas 0.0 means
     * it will not move with the camera at all.
     */
    public float scale = 1f;

    /**
     * Pooled components are reused, so scale must return to 1 or a recycled component would keep
     * the old value.
     */
    @Override
    protected void reset() {
        this.scale = 1f;
    }
}
