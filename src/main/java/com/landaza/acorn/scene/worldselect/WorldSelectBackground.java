/*
 * Draws the leaf frames and the two world images of the world select screen, placing each one from
 * the viewport's world width and height. The constructor injects batch, levelLifecycle and shader,
 * looks up six regions in the GUI atlas, and stores the injected batch's current shader so it can
 * be restored. Call draw between begin and end on the batch passed in. For the sky image it
 * switches the injected batch's shader while the level lifecycle reports locked, then restores it.
 */
package com.landaza.acorn.scene.worldselect;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.providers.ComponentHolder;

/**
 * Renderer for all art work on the world select screen.
 */
public class WorldSelectBackground {

    public SpriteBatch batch;
    public LevelLifecycle levelLifecycle;
    public ShaderProgram shader;

    private final AssetManager assets;
    private final Viewport viewport;

    private TextureAtlas.AtlasRegion leafsLeftBright;
    private TextureAtlas.AtlasRegion leafsLeftDark;
    private TextureAtlas.AtlasRegion leafsRightBright;
    private TextureAtlas.AtlasRegion leafsRightDark;
    private TextureAtlas.AtlasRegion woodsBackground;
    private TextureAtlas.AtlasRegion skyBackground;

    private ShaderProgram defaultShader;

    public WorldSelectBackground(AssetManager assets, Viewport viewport) {
        // Injection has to come first because the last step of this constructor reads this.batch
        // to capture its default shader.
        ComponentHolder.component.inject(this);

        // assets
        this.assets = assets;
        this.viewport = viewport;

        // leafs
        TextureAtlas atlas = assets.get(Assets.guiAtlas, TextureAtlas.class);
        leafsLeftBright = atlas.findRegion("worldselect_leafs_left_bright");
        leafsLeftDark = atlas.findRegion("worldselect_leafs_left_dark");
        leafsRightBright = atlas.findRegion("worldselect_leafs_right_bright");
        leafsRightDark = atlas.findRegion("worldselect_leafs_right_dark");

        // buttons
        woodsBackground = atlas.findRegion("worldselect_woods_v1.0");
        skyBackground = atlas.findRegion("worldselect_sky_v1.0");

        // effects
        defaultShader = this.batch.getShader();
    }

    public void draw(SpriteBatch batch) {
        // leafs
        batch.draw(leafsLeftDark, 0f, viewport.getWorldHeight() - 586f, 1740f, 586f);
        batch.draw(leafsLeftBright, 0f, viewport.getWorldHeight() - 490f, 1280f, 490f);

        // Right leaves are anchored to the top-right corner, with x equal to the world width minus
        // the piece's width.
        batch.draw(leafsRightDark, viewport.getWorldWidth() - 1726f,
                viewport.getWorldHeight() - 486f, 1726f, 486f);

        batch.draw(leafsRightBright, viewport.getWorldWidth() - 1531f,
                viewport.getWorldHeight() - 401f, 1531f, 401f);

        // buttons
        batch.draw(woodsBackground, viewport.getWorldWidth() * 0.3f - 663f, 741f, 1326f, 1326f);

        // the shader is switched on the injected batch, not on the one passed in
        if (!levelLifecycle.isUnlocked()) {
            this.batch.setShader(shader);
        }
        batch.draw(skyBackground, viewport.getWorldWidth() * 0.7f - 663f, 741f, 1326f, 1326f);
        this.batch.setShader(defaultShader);
    }
}
