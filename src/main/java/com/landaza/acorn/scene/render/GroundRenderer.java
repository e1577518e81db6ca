package com.landaza.acorn.scene.render;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.providers.ComponentHolder;

/**
 * The ground renderer draws a filled rectangle of a single color across the world width.
 */
public class GroundRenderer {

    /**
     * Public so that GroundRendererFactory can assign it during injection.
     */
    public Viewport viewport;
    public ShapeRenderer shapeRenderer;

    public GroundRenderer() {
        // inject members
        ComponentHolder.component.inject(this);
    }


    /**
     * Renders the ground rectangle with the shape renderer
     */
    public void render(SpriteBatch spriteBatch) {
        // Uses the viewport camera's matrix, so the rectangle is placed in world units.
        shapeRenderer.setProjectionMatrix(viewport.getCamera().combined);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.setColor(Color.GRAY);
        // Starts at the world origin and spans the full world width, with a fixed height of 300
        // whatever the viewport height.
        shapeRenderer.rect(0, 0, viewport.getWorldWidth(), 300);
        shapeRenderer.end();
    }
}
