/*
 * Stretches the atlas region named element_line over the actor's bounds and takes no touch input.
 * The region is looked up once, at construction, from the shared atlas; the viewport only goes to
 * ScaledWidget.
 */
package com.landaza.acorn.scene.settings;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.ui.ScaledWidget;

class ElementLineActor extends ScaledWidget {

    private TextureAtlas.AtlasRegion elementLine = ComponentHolder.component.getAtlas().findRegion("element_line");

    ElementLineActor(Viewport viewport) {
        super(viewport);
        setTouchable(Touchable.disabled);
    }


    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Size comes from layout set elsewhere; with zero width or height nothing visible is
        // drawn.
        batch.draw(
            elementLine,
            getX(),
            getY(),
            getWidth(),
            getHeight());
    }
}
