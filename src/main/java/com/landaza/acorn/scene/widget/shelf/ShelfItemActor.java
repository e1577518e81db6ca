/*
 * Resolves a prefab's editor preview image once, in the constructor, and draws it stretched to the
 * actor's bounds. The animation name comes from animations.idle.default, or
 * animations.woods.idle.default when there is no idle entry; atlas_type picks one of six atlases
 * from ComponentHolder.component, and render.editorFrame, when present, selects that frame index
 * of the named region.
 */
package com.landaza.acorn.scene.widget.shelf;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.providers.ComponentHolder;

/**
 * Display region from a sprite JsonValue object.
 */

public class ShelfItemActor extends Actor {
    private TextureAtlas.AtlasRegion region;
    private JsonValue json;
    public ShelfItemActor(JsonValue json) {
        this.json = json;
        loadRegion();
    }

    private void loadRegion() {
        String animation;
        // The prefab must have animations, render and atlas_type entries; a missing entry makes
        // these calls throw.
        if (json.get("animations").has("idle"))
            animation = json.get("animations").get("idle").getString("default");
        else
            animation = json.get("animations").get("woods").get("idle").getString("default");
        if (json.get("render").has("editorFrame")) {
            int frame = json.get("render").getInt("editorFrame");
            // An atlas_type outside the six names, or a name the atlas does not contain, leaves
            // region null and nothing is drawn.
            if (json.getString("atlas_type").equals("obstacle"))
                region = ComponentHolder.component.obstacleAtlas().findRegion(animation, frame);
            if (json.getString("atlas_type").equals("character"))
                region = ComponentHolder.component.characterAtlas().findRegion(animation, frame);
            if (json.getString("atlas_type").equals("tile"))
                region = ComponentHolder.component.tileAtlas().findRegion(animation, frame);
            if (json.getString("atlas_type").equals("decoration"))
                region = ComponentHolder.component.decorationAtlas().findRegion(animation, frame);
            if (json.getString("atlas_type").equals("gui"))
                region = ComponentHolder.component.guiAtlas().findRegion(animation, frame);
            if (json.getString("atlas_type").equals("acorn"))
                region = ComponentHolder.component.acornAtlas().findRegion(animation, frame);
        } else {
            // Without editorFrame the first region with that name is used, whatever its index.
            if (json.getString("atlas_type").equals("obstacle"))
                region = ComponentHolder.component.obstacleAtlas().findRegion(animation);
            if (json.getString("atlas_type").equals("character"))
                region = ComponentHolder.component.characterAtlas().findRegion(animation);
            if (json.getString("atlas_type").equals("tile"))
                region = ComponentHolder.component.tileAtlas().findRegion(animation);
            if (json.getString("atlas_type").equals("decoration"))
                region = ComponentHolder.component.decorationAtlas().findRegion(animation);
            if (json.getString("atlas_type").equals("gui"))
                region = ComponentHolder.component.guiAtlas().findRegion(animation);
            if (json.getString("atlas_type").equals("acorn"))
                region = ComponentHolder.component.acornAtlas().findRegion(animation);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (region == null)
            return;
        batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
