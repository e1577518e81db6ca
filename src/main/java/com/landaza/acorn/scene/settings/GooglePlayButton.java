/*
 * Settings button that toggles a session when a tap is released on it, except on desktop, where
 * the tap is only logged. The label follows session.isConnected() and is refreshed in the
 * constructor, in act and in draw. draw does its own layout instead of TextButton.draw:
 * background, a left-aligned label and an icon, each sized from getWidth().
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;

public class GooglePlayButton extends TextButton {

    public GoogleAuthService session;
    public LocalizedStrings strings;

    private TextureAtlas.AtlasRegion googlePlayIcon;

    public GooglePlayButton(Viewport viewport) {
        super(viewport);
        // Injected fields are used immediately below; reading strings before this call would
        // throw.
        ComponentHolder.component.inject(this);

        label = strings.getText("gui.label.disconnected");
        currentTexture = atlas.findRegion("btn_settings_blank");
        upTexture = atlas.findRegion("btn_settings_blank");
        downTexture = atlas.findRegion("btn_settings_blank");
        googlePlayIcon = atlas.findRegion("icon_googlePlay_white");

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Claiming the touch is what makes touchUp arrive.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release outside 0..getWidth() by 0..getHeight() is ignored, so sliding off cancels the
                // toggle.
                if ((x < 0) || (x > GooglePlayButton.this.getWidth()) || (y < 0) || (y > GooglePlayButton.this.getHeight())) {
                    // Eat up touch events outside of the desired bounds of the button.
                    return;
                }

                // On desktop neither signIn nor signOut runs, so the label stays on whatever
                // isConnected() reports.
                if (Gdx.app.getType() == Application.ApplicationType.Desktop){
                    Gdx.app.log(GooglePlayButton.class.getSimpleName(), "Cancel google sign in since we run on Desktop");
                }
                else {
                    if (!session.isConnected()) { session.signIn(); }
                    else { session.signOut(); }
                }
            }
        });
        updateLabel();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateLabel();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        updateLabel();

        // Offsets are fractions of getWidth() alone: getWidth() of 200 gives text at 56 and the icon at 9, 11.
        float xText = getWidth() * 0.28f;
        float xLogo = getWidth() * 0.045f;
        float yLogo = getWidth() * 0.055f;
        float widthLogo = getWidth() * 0.16f;
        // Height is the width divided by 1.413, not a fraction of getWidth(): getWidth() of 200
        // gives an icon of 32 by about 22.6.
        float heightLogo = widthLogo / 1.413f;

        float scale = 1f;
        // pressed comes from TextButton's listener; 0.96 shrinks the background and icon about
        // their centres and the text through the font scale.
        if (pressed) {
            scale = 0.96f;
        }

        batch.draw(
            currentTexture,
            getX(),
            getY(),
            getWidth() / 2f,
            getHeight() / 2f,
            getWidth(),
            getHeight(),
            scale,
            scale,
            0);

        // The font is shared through the asset manager, so its scale goes back to 1 after this
        // label.
        font.getData().setScale(scale);
        // Alignment 8 is Align.left; a target width of 0 with no wrapping means the text simply
        // starts at xText.
        font.draw(batch, label, getX() + xText, getY() + (getHeight() * 0.68f), 0, 8, false);
        font.getData().setScale(1f, 1f);

        batch.draw(
            googlePlayIcon,
            getX() + xLogo,
            getY() + yLogo,
            widthLogo / 2f,
            heightLogo / 2f,
            widthLogo,
            heightLogo,
            scale,
            scale,
            0);
    }

    private void updateLabel() {
        if (session.isConnected()) {
            label = strings.getText("gui.label.connected");
        }
        else {
            label = strings.getText("gui.label.disconnected");
        }
    }
}
