/*
 * A compact token display: an icon that is dark when the count is zero and lit otherwise, followed
 * by a text line made of the given identifier and the count. setTokens stores the count and
 * rewrites the text at once, while act picks the icon each frame from the stored count. Neither
 * icon is given a position, so they overlap, and only visibility decides which one shows.
 */
package com.landaza.acorn.i.popups;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.RegionWidget;
import com.landaza.acorn.ui.ScaledWidget;
import com.landaza.acorn.ui.TextLabel;

public class TokenCounterPopup extends ScaledWidget {

    public AssetManager assetManager;
    public TextureAtlas atlas;

    private int tokens = 0;
    private int highlight = 0;

    private RegionWidget offIcon;
    private RegionWidget onIcon;
    private TextLabel statusLabel;

    private final String label;

    public TokenCounterPopup(Viewport viewport, String identifier) {
        super(viewport);
        label = identifier;
        // Injection must come before the atlas and asset manager are used just below.
        ComponentHolder.component.inject(this);

        offIcon = new RegionWidget(viewport, atlas.findRegion("popup_icon_pathfinder-token_off_v2.0"));
        offIcon.setWidth(257f);
        offIcon.setHeight(257f);
        addActor(offIcon);

        onIcon = new RegionWidget(viewport, atlas.findRegion("popup_icon_pathfinder-token_on_v2.0"));
        onIcon.setWidth(257f);
        onIcon.setHeight(257f);
        addActor(onIcon);

        statusLabel = new TextLabel(viewport, assetManager.get("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        statusLabel.setX(303f);
        statusLabel.setY(85f);
        addActor(statusLabel);

        setWidth(446f);
        setHeight(257f);
        // Run once here so the text is never empty; with tokens at 0 it shows the disabled form.
        updateLabel();
    }

    @Override
    public void act(float delta){
        super.act(delta);

        // The lit token icon is shown only while tokens are available
        if (tokens == 0) {
            // Zero is the only empty value; a negative count also lights the icon.
            offIcon.setVisible(true);
            onIcon.setVisible(false);
        } else {
            offIcon.setVisible(false);
            onIcon.setVisible(true);
        }

    }

    /**
     * No range check. The label changes at once, but the icons switch only on the next act(delta)
     * call.
     */
    public void setTokens(int tokens) {
        this.tokens = tokens;
        updateLabel();

    }

    private void updateLabel() {
        // With identifier "Tokens": 0 gives "[DISABLED]Tokens 0" and 2 gives "Tokens 2"; a
        // highlight of 1 would give "Tokens 2[HIGHLITE]+1".
        if (highlight == 0) {
            if (tokens == 0)
                statusLabel.setText("[DISABLED]" + label + " " + tokens);
            else
                statusLabel.setText(label + " " + tokens);
        } else {
            statusLabel.setText(label + " " + tokens + "[HIGHLITE]+" + highlight);
        }

    }

}
