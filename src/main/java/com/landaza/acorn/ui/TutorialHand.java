/*
 * A looping hand animation sized only by width. Each draw fits the current frame's packed region
 * inside its untrimmed frame, then advances stateTime by the frame delta. The animation therefore
 * moves forward only while the actor is drawn, and setStateTime restarts it.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;

public class TutorialHand extends ScaledWidget {
    protected Animation<TextureAtlas.AtlasRegion> frames;
    protected float stateTime;

    public TutorialHand(Viewport viewport, Animation<TextureAtlas.AtlasRegion> animation) {
        super(viewport);
        this.frames = animation;
    }

    // the height follows from the width and the frame's aspect ratio
    @Override
    public void setHeight(float height) {
        throw new UnsupportedOperationException("Use setWidth, height will be adjusted");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // The play mode set on the Animation decides what happens once stateTime passes the last
        // frame; AbilityBar uses LOOP.
        TextureAtlas.AtlasRegion keyframe = frames.getKeyFrame(stateTime);

        float frameWidth = getWidth();
        // With width 1230 and a 400x300 original frame, the height is 922.5.
        float frameHeight = getWidth() * (keyframe.originalHeight / (float)keyframe.originalWidth);

        // place the packed region inside the untrimmed frame
        float offsetX = keyframe.offsetX / (float)keyframe.originalWidth;
        float offsetY = keyframe.offsetY / (float)keyframe.originalHeight;
        float regionWidth = keyframe.packedWidth / (float)keyframe.originalWidth;
        float regionHeight = keyframe.packedHeight / (float)keyframe.originalHeight;

        batch.draw(
            keyframe,
            getX() + (frameWidth * offsetX),
            getY() + frameHeight * offsetY,
            0,
            0,
            frameWidth * regionWidth,
            frameHeight * regionHeight,
            1,
            1,
            0);
        // Reads the delta from the graphics object, so drawing twice in one frame advances the
        // animation twice.
        stateTime += Gdx.app.getGraphics().getDeltaTime();
    }

    public void setStateTime(float stateTime) {
        this.stateTime = stateTime;
    }

}
