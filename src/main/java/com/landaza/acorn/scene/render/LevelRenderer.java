/*
 * Turns the editor's level objects into sprite records and draws them in depth order. The
 * constructor registers as a LevelState listener, injects the atlases and viewport, then builds
 * the records, and every later onChanged rebuilds the whole list from scratch. Each rebuild picks
 * an atlas from the object's atlas_type, resolves a region name from its animations JSON and its
 * direction, group and state, and sizes the sprite from the render config. render sorts the list,
 * projects grid positions into isometric space and draws each region, except for objects placed
 * off the grid, which use world coordinates directly.
 */
package com.landaza.acorn.scene.render;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.editor.LevelState;
import com.landaza.acorn.scene.editor.LevelState.Listener;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;

import java.util.Comparator;

public class LevelRenderer implements Listener {

	public TextureAtlas tileAtlas;
	public TextureAtlas characterAtlas;
	public TextureAtlas obstacleAtlas;
	public TextureAtlas decorationAtlas;
	public TextureAtlas guiAtlas;
	public TextureAtlas acornAtlas;
	public Viewport viewport;


	private final DepthComparator depthComparator = new DepthComparator();
	private final LevelState editor;
    private final Vector2 tmpPosition = new Vector2();
	/**
	 * Replaced in full on each rebuild; render sorts it in place every frame.
	 */
	private Array<Renderable> renderables = new Array<Renderable>();

	/**
	 * Injection must come before rebuildRenderables, which reads the atlases; with them still null
	 * the first findRegion call would throw.
	 */
	public LevelRenderer(LevelState e) {
		editor = e;
		editor.addListener(this);
		ComponentHolder.component.inject(this);
		rebuildRenderables();
	}

	/**
	 * One drawable level object; rebuildRenderables never sets originX, originY, scale or
	 * rotation, so they stay at 0, 1 and 0.
	 */
	public class Renderable {
		public TextureAtlas.AtlasRegion region;

		public float gridX;
		public float gridY;

		public float z;

		public float width;
		public float height;

		public float offsetX;
		public float offsetY;

		public float originX;
		public float originY;
		public float scaleX = 1;
		public float scaleY = 1;
		public float rotation = 0;
		public boolean snapToGrid = true; // when this is tru, then cell position and width and height info is used
		// when it is false, non grid position and width height info is used!
	}

	/**
	 * Orders by ascending z first, so lower z is drawn underneath; within the same z, larger gridY
	 * sorts first, then larger gridX. Example: equal z, A at (2,5) and B at (3,1): A has the
	 * larger y, so it is drawn before B and ends up behind it.
	 */
	private class DepthComparator implements Comparator {
		
		@Override
		public int compare(Object lhs, Object rhs) {
			return compareRenderables((Renderable) lhs, (Renderable) rhs);
		}

		public int compareRenderables(Renderable lhs, Renderable rhs) {

			if (lhs.z > rhs.z) {
				return 1;
			}

			if (lhs.z < rhs.z) {
				return -1;
			}

			if (lhs.gridY > rhs.gridY) {
				return -1;
			}
			if (lhs.gridY < rhs.gridY) {
				return 1;
			}

			if (lhs.gridX > rhs.gridX) {
				return -1;
			}
			if (lhs.gridX < rhs.gridX) {
				return 1;
			}
			return 0;
		}

	}

    /**
     * Picks the region name by walking the animations JSON for actionKey, then the state, then the
     * group, then the direction key, skipping whichever of these the object lacks; with none set
     * it reads "default". Example: direction set, group "red", no state gives
     * animations.idle.red.<direction key>. When world_based_animation is true the walk starts from
     * the woods subtree instead.
     */
    private String resolveTextureKey(JsonValue json, LevelObject obj, String actionKey){
		JsonValue animations = json.get("animations");

		if (json.has("world_based_animation") && json.getBoolean("world_based_animation")) {
			animations = json.get("animations").get("woods");
		}
		String textureKey;
		if (obj.direction != null && obj.group == null && obj.state == null) {
			textureKey= animations.get(actionKey).getString(obj.direction.key);
		} else if (obj.direction != null && obj.group != null && obj.state == null) {
			textureKey = animations.get(actionKey).get(obj.group).getString(obj.direction.key);
		} else if (obj.direction != null && obj.group == null && obj.state != null) {
			textureKey = animations.get(actionKey).get(obj.state).getString(obj.direction.key);
		} else if (obj.direction == null && obj.group == null && obj.state != null) {
			textureKey = animations.get(actionKey).getString(obj.state);
		} else if (obj.direction != null && obj.group != null && obj.state != null) {
			textureKey = animations.get(actionKey).get(obj.state).get(obj.group).getString(obj.direction.key);
		} else if (obj.direction == null && obj.group != null && obj.state != null) {
			textureKey = animations.get(actionKey).get(obj.state).getString(obj.group);
		} else if (obj.direction == null && obj.group == null && obj.state == null) {
			textureKey = animations.get(actionKey).getString("default");
		} else if (obj.direction == null && obj.group != null && obj.state == null) {
			textureKey = animations.get(actionKey).getString(obj.group);
		} else {
			Gdx.app.log(LevelRenderer.class.getSimpleName(), "Texture key not found. Falling back to default. Object ID: " + obj.id);
			textureKey = animations.get(actionKey).getString("default");
		}
		return textureKey;
	}

	private void rebuildRenderables() {
		renderables.clear();

		Array<LevelObject> objects = editor.getObjects();
		for (int i = 0; i < objects.size; i++) {
			LevelObject obj = objects.get(i);
			TextureAtlas currentAtlas = null;

			// An atlas_type matching none of these six leaves currentAtlas null, and the
			// findRegion call below then throws.
			if (obj.jsonValue.getString("atlas_type").equals("obstacle")) {
				currentAtlas = obstacleAtlas;
			}
			if (obj.jsonValue.getString("atlas_type").equals("character")) {
				currentAtlas = characterAtlas;
			}
			if (obj.jsonValue.getString("atlas_type").equals("tile")) {
				currentAtlas = tileAtlas;
			}
			if (obj.jsonValue.getString("atlas_type").equals("decoration")) {
				currentAtlas = decorationAtlas;
			}
			if (obj.jsonValue.getString("atlas_type").equals("gui")) {
				currentAtlas = guiAtlas;
			}
			if (obj.jsonValue.getString("atlas_type").equals("acorn")) {
				currentAtlas = acornAtlas;
			}

			// Create a new renderable and resolve all data
			Renderable renderable = new Renderable();

			// Pick the correct animation fame for the editor
			if (obj.jsonValue.get("render").has("editorFrame")) {
                // findRegion returns null when no region has that name and index, which fails at
                // the aspect computation below.
                renderable.region = currentAtlas.findRegion(resolveTextureKey(obj.jsonValue, obj, "idle"),
                        obj.jsonValue.get("render").getInt("editorFrame"));
			} else {
                renderable.region = currentAtlas.findRegion(resolveTextureKey(obj.jsonValue, obj, "idle"));
			}
			
			// switchable tiles use the alternate woods texture on every other cell
            if (obj.jsonValue.has("switchable_tile") && obj.jsonValue.getBoolean("switchable_tile") && (obj.position.x & 1) == (obj.position.y & 1)) {
				// Overrides the region chosen above on cells whose x and y share parity, such as
				// (2,4) or (3,5) but not (2,3); it always reads the woods theme's idle default2,
				// whatever world_based_animation says.
				renderable.region = currentAtlas.findRegion(obj.jsonValue.get("animations").get(Level.Theme.woods.name()).get("idle").getString("default2"));
			}

			// Add the gridspace position data
			renderable.gridX = obj.position.x;
			renderable.gridY = obj.position.y;
            // Aspect comes from the original, untrimmed size: a 64x128 region gives 2.0, so a
            // render width of 1.5 yields a height of 3.
            float aspect = (float)renderable.region.originalHeight / renderable.region.originalWidth; // compute aspect

			// Add the z order
			renderable.z = obj.jsonValue.get("render").getInt("z", 0);

			// Add the render width from the render config
			renderable.width = obj.jsonValue.get("render").getFloat("width",0);
			renderable.height = aspect * renderable.width;

			// Add the render offset
			renderable.offsetY = obj.jsonValue.get("render").getFloat("offsetY", 0);
			renderable.offsetX = obj.jsonValue.get("render").getFloat("offsetX", 0);

			// Add the non grid space position for snap to grid false objects
			if (obj.jsonValue.has("snap_to_grid") && !obj.jsonValue.getBoolean("snap_to_grid")) {
                // Off-grid objects take position and size straight from nonGridDimension,
                // replacing the cell position and the aspect-derived size; the render offsets
                // still apply.
                renderable.gridX = obj.nonGridDimension.x;
                renderable.gridY = obj.nonGridDimension.y;
                renderable.width = obj.nonGridDimension.width;
                renderable.height = obj.nonGridDimension.height;
				renderable.snapToGrid = false;
			}

			// Save the object
			renderables.add(renderable);
		}

	}

	/** Renders the complete level using the provided {@code spriteBatch} */
	public void render(SpriteBatch spriteBatch) {
		// Sorted every frame, so the draw order always follows the current z and position values.
		renderables.sort(depthComparator);
		for (int i = 0; i < renderables.size; i++) {
            Renderable renderable = renderables.get(i);

			float baseRegionWidth = renderable.width; // in real world units
			float baseRegionHeight = renderable.height; // in real world units

			// turn the offset into an actual offset by computing the appropriate fraction of the newFrameWidth/newFrameHeight
			float xOffset = renderable.region.offsetX / (float)renderable.region.originalWidth * baseRegionWidth;
			// Trim offsets are atlas pixels scaled into world units: offsetX 8 on a 64-pixel
			// original drawn 2 wide gives 0.25.
			float yOffset = renderable.region.offsetY / (float)renderable.region.originalHeight * baseRegionHeight;

			// Only the packed pixels are drawn, scaled the same way: packedWidth 48 of an original
			// 64 at width 2 draws 1.5 wide.
			float width = (renderable.region.packedWidth / (float)renderable.region.originalWidth) * baseRegionWidth;
			float height = (renderable.region.packedHeight / (float)renderable.region.originalHeight) * baseRegionHeight;

			float originX = renderable.originX;
			float originY = renderable.originY;
			float scaleX = renderable.scaleX;
			float scaleY = renderable.scaleY;
			float rotation = renderable.rotation;

            tmpPosition.x = renderable.gridX;
            tmpPosition.y = renderable.gridY;
            // tmpPosition is shared scratch space; only snap-to-grid objects use the converted
            // result.
            IsometricConverter.toIsometricInPlace(tmpPosition);
			// do non grid space check
			float x = (tmpPosition.x + renderable.offsetX + xOffset);
			float y = (tmpPosition.y + renderable.offsetY + yOffset);
			// Off-grid objects already hold world coordinates, so the isometric conversion is
			// bypassed.
			if (!renderable.snapToGrid) {
				x = (renderable.gridX + renderable.offsetX + xOffset);
				y = (renderable.gridY + renderable.offsetY + yOffset);
			}

			spriteBatch.draw(renderable.region, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		}
	}

	/**
	 * Called through the LevelState listener registered in the constructor; any edit rebuilds
	 * every record, not only the changed one.
	 */
	@Override
	public void onChanged() {
		rebuildRenderables();
	}
}
