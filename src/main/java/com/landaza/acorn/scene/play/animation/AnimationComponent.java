package com.landaza.acorn.scene.play.animation;

import com.artemis.PooledComponent;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

/**
 * Pooled component. The arrays are created once in the constructor and only cleared afterwards, so
 * the same Array objects are reused across pooled lives.
 */
public class AnimationComponent extends PooledComponent {
    public long startTime;
    public int frameIndex;

    public Array<TextureAtlas.AtlasRegion> frames; // CTOR
    public Array<TextureAtlas.AtlasRegion> nextFrames; // CTOR -- played after the current animation ends
    public Array<TextureAtlas.AtlasRegion> overlayFrames; // CTOR -- drawn on top of the current frames

    public boolean loop;
    public boolean queueLoop;

    // queue means after existing animation completes, play this animation next
    // this supports queueing successive, continuous animations and playing them
    // smoothly with no manual timing

    public Array<TextureAtlas.AtlasRegion> queuedFrames; // CTOR
    public Array<TextureAtlas.AtlasRegion> queuedOverlayFrames; // CTOR
    public boolean queueNextLoop;
    /**
     * One frame's duration in the time units of GameClockSystem.getElapsed(). A full cycle is
     * frameDuration times the frame count, e.g. 40 x 10 frames = 400.
     */
    public long frameDuration = 40; // 50 = 20fps ; 25 = 40fps

    // if blocked, the entity is removed once its frames run out and nothing is queued
    public boolean blocked = false;

    // constructor
    public AnimationComponent(){
        frames = new Array<TextureAtlas.AtlasRegion>();
        nextFrames = new Array<TextureAtlas.AtlasRegion>();
        queuedFrames = new Array<TextureAtlas.AtlasRegion>();

        overlayFrames = new Array<TextureAtlas.AtlasRegion>();
        queuedOverlayFrames = new Array<TextureAtlas.AtlasRegion>();
    }

    @Override
    protected void reset() {
        frames.clear();
        frameDuration = 40;
        loop = false;
        frameIndex = 0;
        queueLoop = false;
        queueNextLoop = false;
        nextFrames.clear();
        queuedFrames.clear();
        overlayFrames.clear();
        queuedOverlayFrames.clear();
        blocked = false;
        // A startTime of 0 means "not started yet". AnimationSystem stamps the clock time here on
        // its next pass.
        startTime = 0;
    }
}
