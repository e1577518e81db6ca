/*
 * An image button with normal and pressed atlas regions, injected with its atlas and given an
 * ImageButton.ClickCallback. Touch-down sets pressed and plays a sound. Touch-up clears pressed,
 * plays a sound, and calls the callback only if the release falls inside the bounds. draw()
 * renders the current region at 96% scale while pressed.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

public class TwoStateButton extends ScaledWidget {

    private boolean pressed = false;
    protected TextureAtlas.AtlasRegion normalRegion;
    protected TextureAtlas.AtlasRegion pressedRegion;
    public TextureAtlas atlas;
    /**
     * Stays null unless a subclass or other code sets it; touchUp checks for null.
     */
    private ImageButton.ClickCallback listener;

    public TwoStateButton(Viewport viewport, String normal, String pressed) {
        super(viewport);
        // Fills the atlas field; it must come before the region lookups.
        ComponentHolder.component.inject(this);
        normalRegion = atlas.findRegion(normal);
        pressedRegion = atlas.findRegion(pressed);
        addListeners();
    }

    protected void addListeners() {
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down.wav", 1f);
                pressed = true;
                event.stop();
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up.wav", 1f);
                pressed = false;
                // Releases at exactly 0 on either axis are rejected, while releases at the full
                // width or height are accepted.
                if (x > 0 && x <= getWidth()) {
                    if (y > 0 && y <= getHeight()) {
                        if(listener != null) {
                            listener.onClick();
                        }
                    }
                }
                event.stop();
                // Lets the base ClickListener update its own pressed and over tracking.
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        float width = getWidth();
        float height = getHeight();
        float scale = 1;

        if(pressed) {
            scale = 0.96f;
        }
        if(pressed) {
            batch.draw(
                pressedRegion, 
                getX(), 
                getY(), 
                width / 2, 
                height / 2, 
                width, 
                height, 
                scale, 
                scale, 
                0);
        } else {
            batch.draw(
                normalRegion, 
                getX(), 
                getY(), 
                width / 2, 
                height / 2, 
                width, 
                height, 
                scale, 
                scale, 
                0);
        }
    }

}
