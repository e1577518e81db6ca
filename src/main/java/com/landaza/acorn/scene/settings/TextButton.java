/*
 * Base settings button: draws a texture region stretched to its bounds with a centred text label,
 * and handles presses with sounds, a swapped texture and a 0.96 shrink. Both constructors load the
 * shared atlas and font first, then add the press listener; subclasses using the one-argument
 * constructor set the label and textures afterwards. labelScale is recomputed on each size change
 * so the label fits within 90% of the width.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ScaledWidget;

class TextButton extends ScaledWidget {

    /**
     * Callback for custom button listener.
     */
    public interface PressCallback {

        void onPress();
    }

    protected AssetManager assets;
    private PressCallback pressCallback;
    /**
     * Multiplied into the font scale in draw; it stays 1 until a size change computes a smaller
     * value.
     */
    private float labelScale = 1f;

    protected BitmapFont font;
    protected TextureAtlas atlas;
    protected TextureAtlas.AtlasRegion currentTexture;
    protected TextureAtlas.AtlasRegion upTexture;
    protected TextureAtlas.AtlasRegion downTexture;
    protected String label;
    /**
     * True between this listener's touchDown and touchUp; subclasses read it to shrink their own
     * drawing.
     */
    protected boolean pressed;


    TextButton(final Viewport viewport) {
        super(viewport);
        // Assets load before the listener and before a subclass constructor body runs, so
        // subclasses can use atlas and font right away.
        loadAssets();
        addPressListener();
    }

    TextButton(final Viewport viewport, final String label, final TextureAtlas.AtlasRegion upTexture, final TextureAtlas.AtlasRegion downTexture) {
        super(viewport);
        this.label = label;
        currentTexture = upTexture;
        this.upTexture = upTexture;
        this.downTexture = downTexture;
        loadAssets();
        addPressListener();
    }

    /**
     * Only ever shrinks: labelScale drops below 1 when the label is wider than 90% of getWidth(). getWidth() of
     * 200 allows 180; a 240-wide label gives 0.75.
     */
    private void computeLabelScale() {
        // Measures with the font's current scale, which draw resets to 1 after each label.
        GlyphLayout glyphs = new GlyphLayout(font, label);
        float labelMaxWidth = getWidth() * 0.90f;
        float labelWidth = glyphs.width;
        labelScale = 1f;
        if (labelWidth > labelMaxWidth) {
            labelScale = labelMaxWidth / labelWidth;
        }
    }

    private void loadAssets() {
        atlas = ComponentHolder.component.getAtlas();
        assets = ComponentHolder.component.getAssetManager();
        // The font must already be loaded under this name, or AssetManager.get throws.
        font = assets.get("REG_SMALL.ttf", BitmapFont.class);
    }

    protected void addPressListener() {
        addListener(new ClickListener() {

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                pressed = true;
                ComponentHolder.component.getSoundPlayer().play("sound/gui_button_touch_down.wav", 1f);
                currentTexture = downTexture;
                // Stopping the event keeps the press from bubbling to parent actors.
                event.stop();
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                pressed = false;
                ComponentHolder.component.getSoundPlayer().play("sound/gui_button_touch_up.wav", 1f);
                currentTexture = upTexture;
                // Runs for any release that follows a touchDown here, even off the button, since
                // this listener does no bounds check.
                if (pressCallback != null) { pressCallback.onPress(); }
                // Passing the event up lets ClickListener keep its own pressed and click state.
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
        // Rerun after super.sizeChanged() so labelScale tracks the latest getWidth().
        computeLabelScale();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        final float scale = pressed ? 0.96f : 1f;
        // Origin at half of getWidth() and getHeight() makes the press scale shrink around the centre, not a
        // corner.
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
        // Fit scale and press scale multiply: a labelScale of 0.75 while pressed draws the text at
        // 0.72.
        font.getData().setScale(labelScale * scale);
        // Alignment 1 is Align.center, anchored at half of getWidth().
        font.draw(batch, label, getX() + (getWidth() / 2f), getY() + (getHeight() * 0.68f), 0, 1, false);
        // The font is shared through the asset manager, so its scale returns to 1 for other text.
        font.getData().setScale(1f);
    }
}
