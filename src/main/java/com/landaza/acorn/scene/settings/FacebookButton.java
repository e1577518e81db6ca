/*
 * Settings button that toggles a session: a tap released on the button signs in when disconnected
 * and signs out when connected. The label shows the connection state and is refreshed from
 * session.isConnected() in the constructor, in each act and in each draw. Drawing replaces
 * TextButton.draw with its own layout: background, a left-aligned label and an icon, all shrunk
 * together while pressed.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.providers.ComponentHolder;

public class FacebookButton extends TextButton {

    public GoogleAuthService session;
    public LocalizedStrings strings;

    private TextureAtlas.AtlasRegion facebookIcon;

    public FacebookButton(Viewport viewport) {
        super(viewport);
        // Injection has to come first, because session and strings are read on the next lines and
        // in updateLabel.
        ComponentHolder.component.inject(this);

        label = strings.getText("gui.label.disconnected");
        // All three states use one region, so a press shows only as the 0.96 shrink in draw.
        currentTexture = atlas.findRegion("btn_settings_blank");
        upTexture = atlas.findRegion("btn_settings_blank");
        downTexture = atlas.findRegion("btn_settings_blank");
        facebookIcon = atlas.findRegion("icon_facebook_white");

        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also gets its touchUp.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A release outside 0..getWidth() by 0..getHeight() is ignored, so sliding off the button cancels
                // the toggle.
                if ((x < 0) || (x > FacebookButton.this.getWidth()) || (y < 0) || (y > FacebookButton.this.getHeight())) {
                    // Eat up touch events outside of the desired bounds of the button.
                    return;
                }

                // The toggle reads the state at release time; the label catches up on the next act
                // or draw.
                if (!session.isConnected()) { session.signIn(); }
                else { session.signOut(); }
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

        // Every offset, the vertical one too, is a fraction of getWidth(): getWidth() of 300 puts text at 84 and
        // a 33-square icon at 21, 16.5.
        float xText = getWidth() * 0.28f;
        float xLogo = getWidth() * 0.07f;
        float yLogo = getWidth() * 0.055f;
        float widthLogo = getWidth() * 0.11f;
        float heightLogo = getWidth() * 0.11f;

        float scale = 1f;
        // pressed is set and cleared by TextButton's press listener.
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

        // The font comes from the asset manager and is shared, so its scale is reset to 1 right
        // after drawing to leave other text unaffected.
        font.getData().setScale(scale);
        // Alignment 8 is Align.left with a target width of 0, so the text starts at xText; its y
        // is 68% of the way up the button's height.
        font.draw(batch, label, getX() + xText, getY() + (getHeight() * 0.68f), 0, 8, false);
        font.getData().setScale(1f, 1f);

        batch.draw(
                facebookIcon,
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
