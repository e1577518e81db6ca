/*
 * Paints one texture from the asset manager stretched over the actor's position and size, as a
 * backdrop that ignores touches. The texture is fetched while the field initialises, so it must be
 * loaded before construction.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ScaledWidget;

class BackgroundImageActor extends ScaledWidget {

    private Texture texture = ComponentHolder.component.getAssetManager().get(Assets.settingsOverlayBackground, Texture.class);

    BackgroundImageActor(Viewport viewport) {
        super(viewport);
        // Disabled touch lets taps fall through to actors beneath it.
        setTouchable(Touchable.disabled);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.draw(
            texture,
            getX(),
            getY(),
            getWidth(),
            getHeight());
    }
}
