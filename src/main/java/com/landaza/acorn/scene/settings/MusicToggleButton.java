/*
 * Toggle that switches music on and off through MusicPlayer, where the checked state means music
 * is off. The static musicOff flag, shared by every instance, decides which image draw shows,
 * while act keeps the button disabled whenever music is playing.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ToggleButton;

public class MusicToggleButton extends ToggleButton {

    /**
     * Set true in the constructor when audio is disabled and set by each toggle; audio that is
     * enabled at construction leaves it as it was.
     */
    private static boolean musicOff;

    public MusicPlayer audio;
    public TextureAtlas atlas;

    public MusicToggleButton(Viewport viewport) {
        super(viewport);
        ComponentHolder.component.inject(this);

        currentRegion = atlas.findRegion("btn_music_on_v1.0");
        onRegion = atlas.findRegion("btn_music_on_v1.0");
        // Each pressed region reuses the image of the opposite state.
        offPressedRegion = atlas.findRegion("btn_music_on_v1.0");
        offRegion = atlas.findRegion("btn_music_off_v1.0");
        onPressedRegion = atlas.findRegion("btn_music_off_v1.0");

        if (!audio.isEnabled()) {
            currentRegion = offRegion;
            checked = true;
            musicOff = true;
        }

        addListener(new ToggleListener() {

            @Override
            public void onToggle(boolean newState) {
                // Holds only until the next act(delta), which recomputes disabled from
                // audio.isPlaying().
                disabled = true;
                // A newState of true is the checked state, which stands for music off.
                if (newState) {
                    musicOff = true;
                    audio.disable();
                }
                else {
                    musicOff = false;
                    audio.enable();
                }
            }
        });
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Disable the button while the music is playing.
        disabled = audio.isPlaying();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Set right before super.draw, so the image follows musicOff whatever region the base
        // class chose.
        if (musicOff) { currentRegion = offRegion; }
        else { currentRegion = onRegion; }

        super.draw(batch, parentAlpha);
    }
}
