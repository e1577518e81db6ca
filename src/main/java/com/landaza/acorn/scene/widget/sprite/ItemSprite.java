/*
 * Shows a preview of the prefab most recently picked on the item shelf: onSelect stores the
 * JsonValue and looks up its region, and draw renders that region stretched to the actor's bounds.
 * Nothing is drawn before the first selection or when the lookup finds no region. The lookup
 * follows the same rules as the shelf's item actors: the idle animation name, or the woods idle
 * one, from the atlas named by atlas_type, at the editorFrame index when render has one.
 */
package com.landaza.acorn.scene.widget.sprite;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.JsonValue;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.widget.shelf.ItemShelf;

/**
 * Display region from a sprite JsonValue object.
 */

public class ItemSprite extends Actor implements ItemShelf.ItemListener {
    private JsonValue json;
    private TextureAtlas.AtlasRegion region;

    @Override
    public void onSelect(JsonValue json) {
        this.json = json;
        // Cleared on each selection so a prefab that resolves to no region does not keep showing
        // the previous prefab's image.
        region = null;
        String animation;
        // animations.idle.default names the region; prefabs without an idle entry must have
        // animations.woods.idle.default.
        if (json.get("animations").has("idle"))
            animation = json.get("animations").get("idle").getString("default");
        else
            animation = json.get("animations").get("woods").get("idle").getString("default");
        if (json.get("render").has("editorFrame")) {
            int frame = json.get("render").getInt("editorFrame");
            // region is cleared first, so an atlas_type outside these six leaves region null
            // and nothing is drawn.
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
            // Without editorFrame, findRegion by name alone returns the first region with that
            // name.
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
        if (region != null)
            batch.draw(region, getX(), getY(), getWidth(), getHeight());
    }
}
