/*
 * A text button that draws one of three atlas regions behind a centred TextLabel and calls an
 * optional ClickListener on release inside its bounds. act() picks the region and label colour
 * from touchability and the pressed flag, and draw() renders that region before the label. The
 * label is scaled down whenever its text is wider than 90% of the button, both on text changes and
 * on resizes.
 */
package com.landaza.acorn.ui;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.providers.ComponentHolder;

public class LabelButton extends ScaledWidget {

    protected String text;
    protected AssetManager assetManager;
    protected TextureAtlas atlas;
    protected boolean pressed;
    private TextLabel label;
    private float scale = 1;
    private ClickListener listener;

    protected TextureAtlas.AtlasRegion normalRegion;
    protected TextureAtlas.AtlasRegion pressedRegion;
    protected TextureAtlas.AtlasRegion disabledRegion;
    protected TextureAtlas.AtlasRegion currentRegion;

    public LabelButton(Viewport viewport, String text, String normal, String pressed, String disabled) {
        super(viewport);

        // Must run first: it sets the atlas used by the region lookups below and creates the label
        // that setText needs. The label starts with null text, because the text field is still
        // unset here.
        initLabel();
        normalRegion = atlas.findRegion(normal);
        pressedRegion = atlas.findRegion(pressed);
        disabledRegion = atlas.findRegion(disabled);
        currentRegion = normalRegion;
        setText(text);
        addListeners();
    }

    private void initLabel() {
        atlas = ComponentHolder.component.textureAtlas();
        assetManager = ComponentHolder.component.assetManager();
        // AssetManager.get needs the font to be loaded already, or it throws.
        label = new TextLabel(viewport, assetManager.get("REG_SMALL.ttf", BitmapFont.class));
        label.setText(text);
        label.setAlign(1); // Align.center
        label.setY(57);
        addActor(label);
    }
    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Keeps the label's x at the button's centre, converted to design units, on every resize.
        label.setX(toDesign(getWidth()) / 2);
        fitLabel();
    }

    public void setText(String text) {
        this.text = text;
        label.setText(text);
        fitLabel();
    }
    // shrinks the label when the text is wider than 90% of the button
    private void fitLabel() {
        // With a 200-wide button and 250-wide text, the limit is 180, so the scale is 180/250 =
        // 0.72. Empty text measures 0 and keeps scale 1.
        GlyphLayout bounds = new GlyphLayout(label.getFont(), text);
        float newWidth = getWidth();
        float width = bounds.width;

        float p = 0.9f;
        if(width > newWidth * p) {
            float newScale = (newWidth * p) / width;

            scale = newScale;
            label.setScale(scale);
        } else {
            scale = 1;
            label.setScale(scale);
        }
    }

    protected void addListeners() {
        addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pressed = true;
                ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_down.wav", 1f);
                event.stop();
                return true;
            }

            @Override
            public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
                pressed = false;
                ComponentHolder.component.soundPlayer().play("sound/gui_button_touch_up.wav", 1f);
                // The release still clears pressed and plays the sound, but the listener runs only
                // if it lands inside the bounds, edges included.
                if (x < 0 || x > getWidth()) return;
                if (y < 0 || y > getHeight()) return;
                if(listener != null) listener.onClick();
            }
        });
    }
    @Override
    public void act(float delta) {
        super.act(delta);
        // The disabled look takes priority over pressed while isTouchable() is false.
        if(!isTouchable()) {
            currentRegion = disabledRegion;
            label.setColor(ColorPalette.gray);
        } else if(pressed) {
            currentRegion = pressedRegion;
            label.setColor(ColorPalette.tint);
        } else {
            currentRegion = normalRegion;
            label.setColor(ColorPalette.shade);
        }
    }
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Shrinks the region to 96% about its centre while pressed; the label is drawn by
        // super.draw afterwards, on top.
        float scale = 1;

        if(pressed) {
            scale = 0.96f;
        }
        batch.draw(
            currentRegion, 
            getX(), 
            getY(), 
            getWidth() / 2, 
            getHeight() / 2, 
            getWidth(), 
            getHeight(), 
            scale, 
            scale, 
            0);
        super.draw(batch, parentAlpha);
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for a completed tap; set it with setListener.
     */
    public interface ClickListener {
        void onClick();
    }
}
