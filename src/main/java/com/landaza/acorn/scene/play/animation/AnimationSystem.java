package com.landaza.acorn.scene.play.animation;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.EntityTransmuter;
import com.artemis.EntityTransmuterFactory;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.landaza.acorn.scene.play.systems.LifetimeSystem;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

import java.util.Random;

/**
 * Picks each entity's current frame from elapsed clock time. When a non-looping sequence ends, it
 * promotes the queue. With nothing queued, it removes a blocked entity and strips
 * AnimationComponent from any other.
 */
public class AnimationSystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<AnimationComponent> animationMapper;
    private ComponentMapper<SpriteComponent> renderMapper;

    private GameClockSystem timeSource;
    private LifetimeSystem abilityStarter;

    private EntityTransmuter transmuter;
    private Random r;

    public AnimationSystem(){
        super(Aspect.all(AnimationComponent.class, com.landaza.acorn.scene.play.systems.render.SpriteComponent.class));
        this.r = new Random();
    }

    @Override
    protected void initialize(){
        transmuter = new EntityTransmuterFactory(world)
                .remove(AnimationComponent.class)
                .build();
    }

    private long now;

    @Override
    protected void begin(){
        super.begin();
        // Read once per pass, so every entity is timed against the same clock value.
        now = timeSource.getElapsed();
    }

    @Override
    protected void process( int entityID ){
        // get the anim component
        AnimationComponent cm = animationMapper.get(entityID);

        // first pass of this animation: start timing from now
        if( cm.startTime == 0 ){
            // 0 doubles as the not-started marker, so a clock reading of exactly 0 gets stamped
            // again on the next pass.
            cm.startTime = now;
        }
        // get elapsed animation time from cm #frames
        long elapsed = now - cm.startTime;
        // e.g. 40 x 5 frames = 200. With no frames this is 0, so any positive elapsed counts as
        // finished.
        long cycleLength = cm.frameDuration * cm.frames.size;

        // The test is strict, so elapsed equal to cycleLength still renders, clamped to the last
        // frame.
        if( elapsed > cycleLength ){
            if( !cm.loop ){
                // insert queue
                if( cm.nextFrames.size > 0 ){
                    // replace the current frames with the queued ones
                    cm.frames.clear();
                    cm.frames.addAll(cm.nextFrames);

                    // clear overlay, if any
                    cm.overlayFrames.clear();

                    // clear next frames
                    cm.nextFrames.clear();
                    // The promoted sequence loops only if it was queued as looping. queueLoop is
                    // then cleared so the next queue starts non-looping.
                    cm.loop = cm.queueLoop;

                    cm.queueLoop = false;

                    // restart timing on the next pass
                    cm.startTime = 0;

                    // copy queued overlay to current overlay
                    if( cm.queuedOverlayFrames.size > 0 ) {
                        cm.overlayFrames.addAll(cm.queuedOverlayFrames);
                        cm.queuedOverlayFrames.clear();
                    }

                    // move the second queue, if any, up to the next queue
                    if( cm.queuedFrames.size > 0 ) {
                        cm.nextFrames.addAll(cm.queuedFrames);
                        cm.queueLoop = cm.queueNextLoop;
                        cm.queuedFrames.clear();
                        cm.queueNextLoop = false;
                    }

                    // The sprite keeps the previous sequence's last frame for this pass. The new
                    // frames show from the next pass, once startTime is stamped.
                    return;
                } else {
                    // nothing queued and blocked: remove the entity
                    if (cm.blocked) {
                        abilityStarter.remove(entityID);
                        return;
                    }

                    // no queue, not blocked ... remove the AnimationComponent
                    transmuter.transmute(entityID);
                    return;
                }
            } else {
                // looping, advance the start by one cycle
                cm.startTime = cycleLength + cm.startTime;
                elapsed = now - cm.startTime;
            }
        }

        SpriteComponent sc = renderMapper.get(entityID);

        // frame index from elapsed time
        int frameIndex = (int)((float)elapsed / (float)cm.frameDuration);

        // clamp to the last frame
        if( frameIndex >= cm.frames.size ){
            frameIndex = cm.frames.size-1;
        }

        // Only reached with an empty frame list, where frames.size - 1 is -1.
        if( frameIndex < 0 ){
            Gdx.app.log("ANIMATION", "Frame size is 0. Cannot render anything.");
        } else {
            cm.frameIndex = frameIndex;
            sc.region = cm.frames.get(cm.frameIndex);

            // only render overlay if it exists
            if( frameIndex < cm.overlayFrames.size ){
                sc.overlayRegion = cm.overlayFrames.get(cm.frameIndex);
            } else {
                sc.overlayRegion = null;
            }
        }
    }

    @Override
    public void interpolate(float alpha) {
	}
}
