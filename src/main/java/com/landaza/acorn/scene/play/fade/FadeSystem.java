/*
 * Fades each entity that has both a Fade and a SpriteComponent. It lowers the Fade color's alpha
 * linearly over the duration and assigns that color to the sprite, then deletes the entity
 * afterward if the Fade is marked expired.
 */
package com.landaza.acorn.scene.play.fade;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.landaza.acorn.scene.play.systems.clock.GameClockSystem;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

public class FadeSystem extends IteratingSystem implements Interpolating {

    private ComponentMapper<Fade> fadeMapper;
    private ComponentMapper<SpriteComponent> spriteMapper;

    private GameClockSystem clock;

    public FadeSystem() {
        super(Aspect.all(Fade.class, SpriteComponent.class));
    }

    @Override
    protected void process(int e) {
        Fade fade = fadeMapper.get(e);

        long elapsed = clock.getElapsed() - fade.startTime;
        if (elapsed <= fade.duration) {
            SpriteComponent sprite = spriteMapper.get(e);

            // Example: duration 500 and elapsed 125 give percent 0.25, so alpha is 0.75.
            float percent = (float) elapsed / fade.duration;
            fade.color.a = 1 - percent;

            sprite.texture = fade.color;

        } else {

            // Without expired the entity stays, keeping the alpha set by the last in-range step.
            if(fade.expired) {
                world.delete(e);
            }

        }
    }

    @Override
    public void interpolate(float alpha) {

    }
}
