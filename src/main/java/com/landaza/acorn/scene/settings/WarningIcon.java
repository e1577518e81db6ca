package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ScaledWidget;

/**
 * Pulsing icon that opens the Google sign-in warning dialog on a release inside its bounds. It
 * passes setVisible(true) only while neither blockerA nor blockerB is connected.
 */
public class WarningIcon extends ScaledWidget {
    public WarningIcon(Viewport viewport, com.badlogic.gdx.graphics.g2d.TextureAtlas atlas) {
        super(viewport);
        // Fetched before injection because it needs only the atlas parameter.
        icon = atlas.findRegion("hud_icon_warning_v1.0");
        ComponentHolder.component.inject(this);
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {

            @Override
            public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                return true;
            }

            @Override
            public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent event, float x, float y, int pointer, int button) {
                // A release counts with x in [0, getWidth()] and y in [0, getHeight()], edges included.
                if ((x < 0) || (x > WarningIcon.this.getWidth())) {
                    return;
                }
                if ((y < 0) || (y > WarningIcon.this.getHeight())) {
                    return;
                }

                audio.showSignInWithGoogleWarnDialog();
            }
        });
        // Must come after inject, since blockerA and blockerB are read here.
        updateVisibility();
    }

    private void updateVisibility() {
        if(!blockerA.isConnected() && !blockerB.isConnected()){
            setVisible(true);
        }else{
            setVisible(false);
        }
    }

    /**
     * Updates the logic of this Widget.
     */
    @Override
    public void act(float delta) {
        super.act(delta);
        // Re-checked on every act(float) call so the state follows connection changes.
        updateVisibility();

    }

    @Override
    public void draw(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {

        // Advances by a fixed 0.04 per draw call, not by delta, so the pulse speed follows the
        // draw rate. One full cycle takes 2π / 0.04 ≈ 157 draws.
        pulseTime = pulseTime + 0.04f;
        // Stays between 0.8 and 1.0: a sine of 1 gives 1.0, and a sine of -1 gives 0.8.
        tint.a = 0.9f + MathUtils.sin(pulseTime) * 0.1f;
        batch.setColor(tint);
        batch.draw(icon, getX(), getY(),
                getWidth(),
                getHeight());
        batch.setColor(com.badlogic.gdx.graphics.Color.WHITE);
    }

    public GoogleAuthService blockerA;

    public GoogleAuthService blockerB;

    public LocalizedStrings session;

    public GameDialogs audio;

    private final com.badlogic.gdx.graphics.Color tint = new com.badlogic.gdx.graphics.Color(1,1,1,1);
    private float pulseTime = 0;

    private final com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion icon;
}
