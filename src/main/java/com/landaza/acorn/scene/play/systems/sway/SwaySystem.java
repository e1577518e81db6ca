package com.landaza.acorn.scene.play.systems.sway;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

/**
 * Shifts each sprite by amplitude times sin(phase). The shift is added, not set, so it builds on
 * whatever position the sprite already holds.
 */
public class SwaySystem extends IteratingSystem implements Interpolating {
    private ComponentMapper<SwayComponent> swayMapper;
    private ComponentMapper<SpriteComponent> positionMapper;

    @SuppressWarnings("unchecked")
    public SwaySystem() {
        super(Aspect.all(SwayComponent.class, SpriteComponent.class));
    }

    @Override
    protected void process(final int entityId) {
        final SwayComponent sway = swayMapper.get(entityId);
        final SpriteComponent pos = positionMapper.get(entityId);

        // The sine takes radians, so a full sway cycle is a phase change of 2π.
        final float y = MathUtils.sin(sway.phase);

        // Period 2000 gives a step factor of π. Period 0 makes the factor infinite.
        pos.position.x += sway.amplitudeX * y;
        pos.position.y += sway.amplitudeY * y;

        // advance the phase by the frame time, scaled by the period in milliseconds
        sway.phase += Gdx.app.getGraphics().getDeltaTime() * (MathUtils.PI2 * 1000f / sway.period);
    }

    @Override
    public void interpolate(float alpha) {

    }
}
