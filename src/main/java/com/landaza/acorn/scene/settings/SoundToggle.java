/*
 * Toggle button that shows and changes the SoundManager's mute state. After injection it picks its
 * atlas regions; if sound is disabled at that point, it starts checked and shows the off image.
 * Its own toggle listener mutes when checked and unmutes when unchecked, and marks the button
 * disabled until act(float) copies soundSettings.isUpdating() back in. draw chooses the image from
 * the static soundOn flag on each frame, so that flag decides what is shown.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.ui.ToggleButton;

public class SoundToggle extends ToggleButton {
    /**
     * Instantiates a new SoundToggle.
     *
     * @param viewport
     *            The parent viewport.
     */
    public SoundToggle(Viewport viewport) {
        super(viewport);
        // Must come before the atlas and soundSettings reads below, which are null until injected.
        ComponentHolder.component.inject(this);
        currentRegion = atlas.findRegion("btn_sound_on_v1.0");
        onRegion = atlas.findRegion("btn_sound_on_v1.0");
        offPressedRegion = atlas.findRegion("btn_sound_on_v1.0");
        offRegion = atlas.findRegion("btn_sound_off_v1.0");
        onPressedRegion = atlas.findRegion("btn_sound_off_v1.0");
        // E.g. with sound disabled the button starts checked with currentRegion = offRegion, and
        // soundOn is true.
        if (!soundSettings.isSoundEnabled()) {
            currentRegion = offRegion;
            checked = true;
            soundOn = true;
        }

        addListener(new ToggleListener() {

            @Override
            public void onToggle(boolean checked) {
                // Set to true on every toggle. The next act(float) call replaces it with
                // soundSettings.isUpdating().
                disabled = true;
                if (checked) {
                    soundOn = true;
                    soundSettings.mute();
                } else {
                    soundOn = false;
                    soundSettings.unmute();
                }
            }
        });

    }

    /**
     * Updates the logic of this Widget.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        disabled = soundSettings.isUpdating();

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
        if (soundOn) {
            // soundOn true (muted) shows offRegion and false shows onRegion, whatever
            // currentRegion held before.
            currentRegion = offRegion;
        } else {
            currentRegion = onRegion;
        }
        super.draw(batch, parentAlpha);
    }

    public SoundManager soundSettings;

    public com.badlogic.gdx.graphics.g2d.TextureAtlas atlas;

    /**
     * Static, so every SoundToggle instance shares one flag, and the last instance to change it
     * decides the image for all of them.
     */
    private static boolean soundOn;
}
