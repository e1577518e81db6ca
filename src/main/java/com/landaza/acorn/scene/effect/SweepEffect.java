/*
 * Draws a screen transition as two black bands that sweep in from opposite sides along an axis
 * tilted by the rotation. They meet at the screen centre halfway through the duration, then
 * retreat. The base class drives the drawing through onProgress, and finish() notifies listeners
 * at that halfway point, when the screen is fully covered. The renderer, viewport and camera
 * fields are filled by the injection call in the constructor.
 */
package com.landaza.acorn.scene.effect;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class SweepEffect extends TimedEffect{

    private final float rotation;
    public ShapeRenderer renderer;
    public Viewport viewport;
    public com.badlogic.gdx.graphics.Camera camera;
    private Vector2 direction = new Vector2();

    public SweepEffect(float rotation, long duration){
        super(duration);
        ComponentHolder.component.inject(this);
        // bring the rotation into the range [-90, 90]
        while(rotation > 90){
            // Shifting by 180 keeps the same band axis, because the two bands are symmetric about
            // the centre; for example, 135 becomes -45.
            rotation -= 180;
        }
        while(rotation < -90){
            rotation += 180;
        }
        this.rotation = rotation;
    }

    @Override
    public void onProgress(float proportionComplete) {
        Color previousColor = renderer.getColor().cpy();

        renderer.setProjectionMatrix(camera.combined);

        renderer.setColor(Color.BLACK);
        renderer.begin(ShapeType.Filled);
        float centreX = viewport.getWorldWidth()/2f;
        float centreY = viewport.getWorldHeight()/2f;
        float w = viewport.getWorldWidth()/2f;
        float h = viewport.getWorldHeight()/2f;
        float distance = (float)Math.sqrt((w * w) + (h * h));
        direction.set(w, h);
        // For a negative rotation, the corner below the axis is used so that the corner's angle
        // lies on the same side as the rotation.
        if(rotation < 0) {
            direction.set(w, -h);
        }
        float angle = direction.angle();
        direction.setLength(distance);
        direction.setAngle(rotation);
        // l is the half-diagonal projected onto the sweep axis, which is the distance from the
        // centre to the farthest screen edge along that axis; for a 200x100 world at rotation 0,
        // angle is about 26.57, distance is about 111.8 and l is 100.
        float l = MathUtils.cosDeg(rotation - angle) * distance;
        direction.setLength(l);
        float rectangleW;
        // Width grows linearly to 2l at halfway, which puts each band's inner edge on the centre,
        // then shrinks to zero at 1; finish() is guarded, so calling it on every later frame still
        // notifies only once.
        if(proportionComplete >= 0.5f){
            rectangleW = (l * (0.5f - (proportionComplete - 0.5f)) * 2) * 2;
            finish();
        } else {
            rectangleW = (l * proportionComplete * 2) * 2;
        }
        // A height of six half-widths keeps the band long enough to cover the screen when it is
        // tilted.
        float rectangleH = w * 6;
        renderer.rect(direction.x + centreX - rectangleW / 2, direction.y + centreY - rectangleH / 2, rectangleW / 2, rectangleH / 2, rectangleW, rectangleH, 1, 1, rotation);
        renderer.rect(-direction.x + centreX - rectangleW / 2, -direction.y + centreY - rectangleH / 2, rectangleW / 2, rectangleH / 2, rectangleW, rectangleH, 1, 1, rotation);
        renderer.end();

        // Restoring the colour leaves the shared renderer in the state other drawers expect.
        renderer.setColor(previousColor);
    }
}
