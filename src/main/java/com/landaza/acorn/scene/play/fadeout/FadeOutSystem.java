/*
 * Fades each entity that has both a FadeOut and a SpriteComponent by lowering the alpha of the
 * sprite's color with game-clock time since the fade started. Once the duration has passed, the
 * entity is deleted if removeOnFinish is set.
 */
package com.landaza.acorn.scene.play.fadeout;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.graphics.Color;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

/**
 * Updates the alpha of a sprite that will be faded out over some duration.
 */
public class FadeOutSystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<FadeOut> fadeOutMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;

    /** Provides the current game time. */
    private GameClockSystem timeProvider;

    public FadeOutSystem() {
        // Only entities holding both components are processed, so a FadeOut on an entity without a
        // sprite does nothing.
        super( Aspect.all( FadeOut.class, SpriteComponent.class ) );
    }

    @Override
    protected void process(int id) {
        SpriteComponent sprite = spriteMapper.get( id );
        FadeOut fadeOut = fadeOutMapper.get( id );
        long elapsedTime = timeProvider.getElapsed() - fadeOut.startTime;
        // The test is strictly greater, so the update at exactly the duration still writes alpha
        // 0. After that, a kept entity holds its last written alpha.
        if( elapsedTime > fadeOut.duration ) {
            // Animation completed
            if( fadeOut.removeOnFinish ) {
                world.delete( id );
            }
        } else {
            // Animation still in progress
            float t = (float) elapsedTime / fadeOut.duration;
            // A missing color is created as opaque white so there is an alpha channel to write.
            if(sprite.texture == null ) {
                sprite.texture = new Color( 1f, 1f, 1f, 1f );
            }

            // The alpha falls linearly: startAlpha 1, duration 1000 and elapsed 250 give t 0.25
            // and alpha 0.75.
            sprite.texture.a = fadeOut.startAlpha * (1f - t);
        }
    }

    @Override
    public void interpolate(float interpolationAlpha) {
    }
}
