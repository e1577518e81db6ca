/*
 * Makes a color's alpha follow a sine wave for entities that have both OscillatingComponent and
 * SpriteComponent. Each run sets alpha to sin(phase) * amplitude + offset, stores that Color in
 * the sprite component, then advances phase by real frame time. Under FixedTimestepStrategy it
 * runs once per frame as an Interpolating system, after its interpolate method is called.
 */
package com.landaza.acorn.scene.play.oscillation;

import com.artemis.Aspect;
import com.artemis.ComponentMapper;
import com.artemis.systems.IteratingSystem;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import com.landaza.acorn.scene.play.strategy.Interpolating;

public class OscillationSystem extends IteratingSystem implements Interpolating {

    private ComponentMapper<OscillatingComponent> oscillatingMapper;
    private ComponentMapper<SpriteComponent> spriteHolderMapper;

    public OscillationSystem() {
        super(Aspect.all(OscillatingComponent.class, SpriteComponent.class));
    }

    @Override
    protected void process(int e) {
        OscillatingComponent oscillateComponent = oscillatingMapper.get(e);
        SpriteComponent spriteHolder = spriteHolderMapper.get(e);

        float lift = MathUtils.sin(oscillateComponent.phase);
        // For example, amplitude 0.3 and offset 0.7 make alpha swing between 0.4 and 1.0.
        oscillateComponent.sprite.a = lift * oscillateComponent.amplitude + oscillateComponent.offset;
        // The same Color object is stored here, not a copy.
        spriteHolder.texture = oscillateComponent.sprite;

        // The step is scaled by 2π * 1000 / periodMillis, so a 500 ms period gives 4π. The phase is
        // never wrapped.
        oscillateComponent.phase += Gdx.app.getGraphics().getDeltaTime() * (MathUtils.PI2 * 1000f / oscillateComponent.periodMillis);
    }

    @Override
    public void interpolate(float alpha) {

    }
}
