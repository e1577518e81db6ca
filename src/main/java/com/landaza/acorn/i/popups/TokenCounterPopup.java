package com.landaza.acorn.i.popups;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.RegionWidget;
import com.landaza.acorn.ui.ScaledWidget;
import com.landaza.acorn.ui.TextLabel;

/**
 * Shows a token count with an icon that is lit only while the count is non-zero.
 */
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
        // Must run before atlas and assetManager are read just below.
        ComponentHolder.component.inject(this);

        offIcon = new RegionWidget(viewport, atlas.a("popup_icon_pathfinder-token_off_v2.0"));
        offIcon.d(257f);
        offIcon.e(257f);
        b(offIcon);

        onIcon = new RegionWidget(viewport, atlas.a("popup_icon_pathfinder-token_on_v2.0"));
        onIcon.d(257f);
        onIcon.e(257f);
        b(onIcon);

        statusLabel = new TextLabel(viewport, assetManager.a("REG_LARGE.ttf", com.badlogic.gdx.graphics.g2d.BitmapFont.class));
        statusLabel.b(303f);
        statusLabel.c(85f);
        b(statusLabel);

        d(446f);
        e(257f);
        // Sets the starting text for zero tokens. With identifier "P" it reads "[DISABLED]P 0".
        updateLabel();
    }

    @Override
    public void a(float delta){
        super.a(delta);

        // The lit token icon is shown only while tokens are available
        if (tokens == 0) {
            offIcon.a(true);
            onIcon.a(false);
        } else {
            offIcon.a(false);
            onIcon.a(true);
        }

    }

    /**
     * No range check. The label changes at once, but the icons switch only on the next a(delta)
     * call.
     */
    public void setTokens(int tokens) {
        this.tokens = tokens;
        updateLabel();

    }

    private void updateLabel() {
        // With highlight 2 and 5 tokens the text is "P 5[HIGHLITE]+2". The [DISABLED] prefix
        // appears only when highlight is 0 and tokens is 0.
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
