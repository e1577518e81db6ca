/*
 * Builds and draws one level's miniature on the level select map. load keeps the level's objects
 * with five entity ids and looks up each one's atlas region and size from its prefab JSON. It
 * shifts the grid positions so the lowest row is zero, converts them to isometric screen positions
 * and sorts them back to front, recording the grid bounds used as this item's scroll size. Each
 * frame the owning screen sets the scroll offset, camera offset and path lengths, then calls draw,
 * drawPathIcon, drawPathLine and render in that order. render overlays the theme circle, level
 * number and lock animation.
 */
package com.landaza.acorn.scene.d.injection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelObject;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scroll.ScrollItem;

import java.util.Comparator;

/**
 * Layered images used to draw a level on the level select map
 * Object positions are converted to isometric coordinates and stored in MapItems
 */
public class LevelMapView implements ScrollItem {

    /**
     * Reused during load to copy each object's grid position before it is stored in a new MapItem.
     */
    private final Vector2Int tempPosition;

    /**
     * Filled by member injection; the constructor needs iconAtlas set before it looks up its
     * regions.
     */
    public TextureAtlas tileAtlas;
    public TextureAtlas iconAtlas;
    /**
     * Its canPlay result is read once at load and again on every render to decide whether the lock
     * is drawn.
     */
    public LevelLifecycle levelRules;

    // icon regions
    private TextureAtlas.AtlasRegion levelNumberRegion;
    private TextureAtlas.AtlasRegion unlockedLockRegion;
    private TextureAtlas.AtlasRegion lockedLockRegion;
    /**
     * Theme circle frames followed by unlock frames, 0.04 s each, played once; its finish ends the
     * unlock sequence in render.
     */
    private Animation<TextureAtlas.AtlasRegion> themeLockAnimation;
    private Animation<TextureAtlas.AtlasRegion> lockAnimation;

    /**
     * Null until load is called; getThemeColor, render and loadLockIcons all read it.
     */
    private Level level;
    
    /**
     * Kept in draw order once load sorts it: larger screen y first, ties by ascending z.
     */
    private Array<MapItem> pathItems;

    // scrolling
    private Vector2 scrollOffset;
    /**
     * Scroll position of the view laid out just before this one, set each frame through
     * setCameraOffset; drawPathLine measures from it.
     */
    private Vector2 levelOffset;

    /**
     * Position given by the scroller; the screen uses offset minus minX as this view's grid x.
     */
    private float offset;

    // grid bounds
    private int minX;
    /**
     * Bounds start at opposite extremes so the first item sets both ends; with no loaded items
     * they stay at 1000 and -1000 and getSize returns -1999.
     */
    private int minY;

    private int maxX;

    private int maxY;

    // markers
    private boolean showShadow;

    /**
     * Offset of the marker from the view's scroll position, shared by the circle, number, lock,
     * icon and line drawing.
     */
    private Vector2 markerOffset;

    // colours
    private Color woodsColor;
    private Color skyColor;

    private Color shadowColor;
    private Color highlightColor;

    // path
    private float iconAlpha;
    /**
     * These act as lengths: a value of zero or below skips drawing, and lineAlpha is also the
     * width of the clip that reveals the line.
     */
    private float lineAlpha;

    // unlocking anim
    private boolean unlocking;
    /**
     * Seconds since startUnlock, advanced only while render is drawing the lock.
     */
    private float unlockTime;

    /**
     * canPlay result captured at load; when true, render skips the lock even while unlocking.
     */
    private boolean bonusLevel;

    private final com.badlogic.gdx.graphics.Camera camera;
    private Viewport viewport;

    private TextureAtlas.AtlasRegion woodsCircleRegion;
    private TextureAtlas.AtlasRegion skyCircleRegion;

    private TextureAtlas.AtlasRegion lineRegion;

    /**
     * Reused by drawPathLine: clipRect is in world units and clipResult receives the screen-space
     * scissor.
     */
    private Rectangle clipResult;
    private Rectangle clipRect;

    public LevelMapView(com.badlogic.gdx.graphics.Camera camera, Viewport viewport) {

        tempPosition = new Vector2Int();
        pathItems = new Array<MapItem>();

        scrollOffset = new Vector2();
        levelOffset = new Vector2();

        minX = 1000;
        minY = 1000;

        maxX = -1000;
        maxY = -1000;

        markerOffset = new Vector2(2.8f, -3.2f);

        woodsColor = new Color(97.0f / 255.0f, 179.0f / 255.0f, 169.0f / 255.0f, 1);
        skyColor = new Color(0, 117.0f / 255.0f, 151.0f / 255.0f, 1);

        shadowColor = new Color(0, 62.0f / 255.0f, 55.0f / 255.0f, 1);
        highlightColor = new Color(0, 128.0f / 255.0f, 94.0f / 255.0f, 1);

        iconAlpha = 0;
        lineAlpha = 0;

        unlocking = false;
        unlockTime = 0;

        bonusLevel = false;

        clipResult = new Rectangle();
        clipRect = new Rectangle();

        this.camera = camera;
        this.viewport = viewport;

        // Must run before the region lookups below, which read iconAtlas.
        ComponentHolder.component.inject(this);

        woodsCircleRegion = iconAtlas.findRegion("nav_circle_woods");
        skyCircleRegion = iconAtlas.findRegion("nav_circle_sky");

        lineRegion = iconAtlas.findRegion("nav_line_max_half");
    }

    /**
     * Builds both lock animations from indexed atlas regions; findRegions returns every region
     * with a name in index order, so still frames come before unlock frames. Runs from load
     * because it depends on the level theme, and any theme other than woods uses the sky assets.
     */
    private void loadLockIcons() {

        Array<TextureAtlas.AtlasRegion> regions = new Array<TextureAtlas.AtlasRegion>();

        if (level.getTheme() == Level.Theme.woods) {

            regions.addAll(iconAtlas.findRegions("nav_icon_lock_1-STILL_circle_woods_v2.0/nav_icon_lock_1-STILL_circle_woods_v2.0"));
            regions.addAll(iconAtlas.findRegions("nav_icon_lock_2-unlock_circle_woods_v2.0/nav_icon_lock_2-unlock_circle_woods_v2.0"));

            themeLockAnimation = new Animation<TextureAtlas.AtlasRegion>(0.04f, regions, Animation.PlayMode.NORMAL);
            lockedLockRegion = iconAtlas.findRegion("nav_icon_lock_1-STILL_circle_woods_v2.0/nav_icon_lock_1-STILL_circle_woods_v2.0");

        } else {

            regions.addAll(iconAtlas.findRegions("nav_icon_lock_1-STILL_circle_sky_v2.0/nav_icon_lock_1-STILL_circle_sky_v2.0"));
            regions.addAll(iconAtlas.findRegions("nav_icon_lock_2-unlock_circle_sky_v2.0/nav_icon_lock_2-unlock_circle_sky_v2.0"));

            themeLockAnimation = new Animation<TextureAtlas.AtlasRegion>(0.04f, regions, Animation.PlayMode.NORMAL);
            lockedLockRegion = iconAtlas.findRegion("nav_icon_lock_1-STILL_circle_sky_v2.0/nav_icon_lock_1-STILL_circle_sky_v2.0");
        }

        // The same list is reused, so it is cleared to keep the circle frames out of the lock
        // animation.
        regions.clear();

        regions.addAll(iconAtlas.findRegions("nav_icon_lock_1-STILL_lock_v2.0/nav_icon_lock_1-STILL_lock_v2.0"));
        regions.addAll(iconAtlas.findRegions("nav_icon_lock_2-unlock_lock_v2.0/nav_icon_lock_2-unlock_lock_v2.0"));

        lockAnimation = new Animation<TextureAtlas.AtlasRegion>(0.04f, regions, Animation.PlayMode.NORMAL);
        unlockedLockRegion = iconAtlas.findRegion("nav_icon_lock_2-unlock_lock_v2.0/nav_icon_lock_2-unlock_lock_v2.0");

    }

    public int getMinX() {

        return minX;
    }

    /**
     * Animate map scroll with this
     */
    public void setScroll(float xOffset, float yOffset) {
        scrollOffset.set(xOffset, yOffset);
    }

    /**
     * Render the level map
     */
    public void draw(SpriteBatch batch) {

        // Resets the shared camera to the origin, so the culling in drawPathLine and drawPathIcon
        // compares against x = 0.
        camera.position.set(0, 0, 0);
        camera.update();

        // Tints every item while the shadow is on; the white reset after the loop keeps later
        // draws untinted.
        if (showShadow) {
            batch.setColor(shadowColor);
        }

        for (int i = 0; i < pathItems.size; i++) {
            MapItem item = pathItems.get(i);

            float width = (item.width);
            float height = (item.scaledHeight);

            // Atlas packing trims empty borders, so the offset and packed size become fractions of
            // the original image, scaled to the item size. Example: original width 100, packed
            // width 80, offsetX 10 and item width 2 draw a region 1.6 wide, shifted 0.2 right.
            float regionOffsetX = item.region.offsetX / item.region.originalWidth;
            float regionOffsetY = item.region.offsetY / item.region.originalHeight;

            float regionWidth = (float) item.region.packedWidth / item.region.originalWidth;
            float regionHeight = (float) item.region.packedHeight / item.region.originalHeight;

            float x = item.screenPosition.x + item.offsetX + (width * regionOffsetX);
            float y = item.screenPosition.y + item.offsetY + (height * regionOffsetY);

            batch.draw(item.region, x + scrollOffset.x, y + scrollOffset.y, 0, 0, (width * regionWidth), (height * regionHeight), 1, 1, 0);
        }

        batch.setColor(Color.WHITE);
    }

    /**
     * Draw the path line
     */
    void drawPathLine(SpriteBatch batch) {
        if (lineAlpha > 0) {

            // levelOffset is the previous view's scroll position, so the line is placed from that
            // view's marker plus half of the computed difference toward this one.
            float lineX = 0.68f + levelOffset.x + markerOffset.x;
            // expand to half the line by taking difference in scroll offsets
            lineX += (scrollOffset.x - levelOffset.x + markerOffset.x) / 2;

            float lineY = 2.6899998f + levelOffset.y + markerOffset.y;

            // expand to half the line by taking difference in scroll offsets
            lineY += (scrollOffset.y - levelOffset.y + markerOffset.y) / 2;

            // Skips lines more than 0.7 world widths left or right of the camera x.
            if (lineX < camera.position.x - (viewport.getWorldWidth() * 0.7f) || lineX > camera.position.x + (viewport.getWorldWidth() * 0.7f)) {
                return;
            }

            // Keeps the region's aspect ratio for both the drawn size and the clip height.
            float ratio = (float) lineRegion.originalHeight / lineRegion.originalWidth;

            clipResult.set(0, 0, 0, 0);
            // The clip starts at the line's origin and grows with lineAlpha, so only that much of
            // the line shows; lineAlpha 3 reveals a strip 3 units wide.
            clipRect.set(lineX, lineY, lineAlpha, lineAlpha * ratio);
            ScissorStack.calculateScissors(camera, batch.getTransformMatrix(), clipRect, clipResult);
            // pushScissors returns false when the clip has no area, and then nothing was pushed,
            // so returning without popScissors keeps the stack balanced.
            if (!ScissorStack.pushScissors(clipResult)) {
                return;
            }

            if (showShadow) {
                batch.setColor(getThemeColor());
            }

            batch.draw(lineRegion, lineX, lineY, 0, 0, 10.493933f, 10.493933f * ratio, 1, 1, 0);
            // Flushes while the scissor is active; otherwise the batched line would be rendered
            // later, without the clip.
            batch.flush();

            batch.setColor(Color.WHITE);

            ScissorStack.popScissors();
        }
    }

    /**
     * Draw the path icon
     */
    void drawPathIcon(SpriteBatch batch) {
        // Drawn at full size with no clip; iconAlpha only decides whether it appears.
        if (iconAlpha > 0) {
            float iconX = scrollOffset.x + markerOffset.x + 3.37f;
            float iconY = scrollOffset.y + markerOffset.y + 1.8379999f;

            float ratio = (float) lineRegion.originalHeight / lineRegion.originalWidth;

            if (iconX < camera.position.x - (viewport.getWorldWidth() * 0.7f) || iconX > camera.position.x + (viewport.getWorldWidth() * 0.7f)) {
                return;
            }

            if (showShadow) {
                batch.setColor(getThemeColor());
            }

            batch.draw(lineRegion, iconX, iconY, 0, 0, 10.493933f, 10.493933f * ratio, 1, 1, 0);

            batch.setColor(Color.WHITE);

        }
    }

    /**
     * Woods gets woodsColor; every other theme gets skyColor.
     */
    private Color getThemeColor() {
        return level.getTheme() == Level.Theme.woods ? woodsColor : skyColor;
    }

    /**
     * Show part/none of path icons
     */
    public void setPathAlphas(float line, float icon) {
        lineAlpha = line;
        iconAlpha = icon;
    }

    @Override
    public float getSize() {
        // Width in grid cells, counting both ends: minX 2 and maxX 6 give 5.
        return maxX - minX + 1;
    }

    @Override
    public float getBottom() {
        return maxY - minY + 1;
    }

    public float getOffset() {
        return offset;
    }

    @Override
    public void setOffset(float offset) {
        this.offset = offset;
    }

    /**
     * Return the level for this view
     */
    public Level getLevel() {
        return level;
    }

    /**
     * Load a set of layered images
     */
    public void load(Level level, PrefabList prefabList) {

        this.level = level;

        // Captured once here; render compares it with the live canPlay result.
        bonusLevel = levelRules.canPlay(this.level);

        for (int i = 0; i < this.level.getObjects().size; i++) {

            LevelObject levelObject = level.getObjects().get(i);

            // Only these five entity ids appear on the map; every other object is skipped.
            if (levelObject.id != 8 && levelObject.id != 1 && levelObject.id != 59 && levelObject.id != 53 && levelObject.id != 9) {
                continue;
            }

            JsonValue prefabValue = prefabList.getForEntityID(levelObject.id);

            tempPosition.set(levelObject.position);

            TextureAtlas atlas = null;

            // atlas_type picks the atlas; a value other than these three leaves atlas null.
            if (prefabValue.getString("atlas_type").equals("obstacle"))
                atlas = ComponentHolder.component.obstacleAtlas();

            if (prefabValue.getString("atlas_type").equals("character"))
                atlas = ComponentHolder.component.characterAtlas();

            if (prefabValue.getString("atlas_type").equals("tile"))
                atlas = tileAtlas;

            TextureAtlas.AtlasRegion region = null;

            JsonValue animationsJson = prefabValue.get("animations");

            // World-based prefabs nest their animations under the theme name, such as "woods".
            if (prefabValue.has("world_based_animation") && prefabValue.getBoolean("world_based_animation")) {
                animationsJson = prefabValue.get("animations").get(level.getTheme().name());
            }

            // Each id reads its idle region along a different JSON path, keyed by group, direction
            // or both.
            if (levelObject.id == 1) {
                region = atlas.findRegion(animationsJson.get("idle").getString("default"));
            }

            if (levelObject.id == 8) {
                region = atlas.findRegion(animationsJson.get("idle").get(levelObject.group).getString(levelObject.direction.key));
            }

            if (levelObject.id == 59) {
                region = atlas.findRegion(animationsJson.get("idle").getString(levelObject.direction.key));
            }

            if (levelObject.id == 53) {
                region = atlas.findRegion(animationsJson.get("idle").getString(levelObject.group));
            }

            if (levelObject.id == 9) {
                region = atlas.findRegion(animationsJson.get("idle").get("unpressed").get(levelObject.group).getString("left"));
            }

            // Height follows the region's aspect ratio at the prefab's render width.
            float ratio = (float) region.originalHeight / region.originalWidth;

            MapItem mapItem = new MapItem();
            mapItem.screenPosition = new Vector2();
            mapItem.position = new Vector2Int();
            mapItem.position.set(tempPosition);
            mapItem.region = region;
            mapItem.width = prefabValue.get("render").getFloat("width");
            mapItem.scaledHeight = mapItem.width * ratio;
            // z defaults to 0 and the offsets stay 0 when absent; z only breaks ties in the sort.
            mapItem.z = prefabValue.get("render").has("z") ? prefabValue.get("render").getInt("z") : 0;

            if (prefabValue.get("render").has("offsetY")) {
                mapItem.offsetY = prefabValue.get("render").getFloat("offsetY");
            }

            if (prefabValue.get("render").has("offsetX")) {
                mapItem.offsetX = prefabValue.get("render").getFloat("offsetX");
            }

            pathItems.add(mapItem);
        }

        // lowestZ ends equal to minY; subtracting it moves the lowest row to y = 0 before the
        // isometric conversion, while minY and maxY keep the original rows.
        int lowestZ = 20000;

        for (int i = 0; i < pathItems.size; i++) {
            MapItem item = pathItems.get(i);

            if (item.position.y < lowestZ) {
                lowestZ = item.position.y;
            }

            if (item.position.x > maxX) {
                maxX = item.position.x;
            }

            if (item.position.x < minX) {
                minX = item.position.x;
            }

            if (item.position.y < minY) {
                minY = item.position.y;
            }

            if (item.position.y > maxY) {
                maxY = item.position.y;
            }
        }

        for (int i = 0; i < pathItems.size; i++) {
            MapItem item = pathItems.get(i);
            item.position.y -= lowestZ;

            item.screenPosition.set(item.position.x, item.position.y);
            IsometricConverter.toIsometricInPlace(item.screenPosition);
        }

        // Back-to-front order: larger screen y first; on equal y, lower z first, so higher z draws
        // on top.
        pathItems.sort(new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareItems((MapItem) o1, (MapItem) o2);
            }

            public int compareItems(MapItem o1, MapItem o2) {

                if (o1.screenPosition.y > o2.screenPosition.y) {
                    return -1;
                } else if (o1.screenPosition.y < o2.screenPosition.y) {
                    return 1;
                }

                return o1.z > o2.z ? 1 : (o1.z >= o2.z ? 0 : -1);
            }
        });

        // Needs level to be set, so it runs last.
        loadLockIcons();

    }

    public void setLevelNumber(int number) {
        // Finds the region by number; render draws it, so this must be called before the first
        // render.
        levelNumberRegion = iconAtlas.findRegion("levelnum-" + number);
    }

    public void setShadowVisible(boolean visible) {
        showShadow = visible;
    }

    /**
     * Draws over the map items: the theme circle, the level number, then the lock when the level
     * is not playable, or while an unlock plays for a level that was not playable at load.
     */
    public void render(SpriteBatch batch) {

        if (showShadow) {
            batch.setColor(getThemeColor());
        }

        // The circle is 4 units wide at the marker; a theme that is neither woods nor sky gets no
        // circle.
        if (level.getTheme() == Level.Theme.woods) {
            final float ratio = (float) woodsCircleRegion.originalHeight / woodsCircleRegion.originalWidth;
            batch.draw(woodsCircleRegion, scrollOffset.x + markerOffset.x, scrollOffset.y + markerOffset.y, 4, 4 * ratio);
        }

        if (level.getTheme() == Level.Theme.sky) {
            final float ratio = (float) skyCircleRegion.originalHeight / skyCircleRegion.originalWidth;
            batch.draw(skyCircleRegion, scrollOffset.x + markerOffset.x, scrollOffset.y + markerOffset.y, 4, 4 * ratio);
        }

        drawLockIcon(2.9750001f, levelNumberRegion, batch, 0.5f, 0.3f);

        if (!this.levelRules.canPlay(this.level) || (unlocking && !bonusLevel)) {
            if (unlocking) {
                // unlockTime only advances on frames that reach this branch.
                unlockTime += Gdx.graphics.getDeltaTime();

                // In NORMAL play mode the animation finishes after frame count × 0.04 s, so 25
                // frames take 1 s. unlocking then clears, and once canPlay is true the lock is no
                // longer drawn.
                if (themeLockAnimation.isAnimationFinished(unlockTime)) {
                    unlocking = false;
                } else {
                    drawLockIcon(11, themeLockAnimation.getKeyFrame(unlockTime), batch, -3.5f, -1.45f);
                    drawLockIcon(11, lockAnimation.getKeyFrame(unlockTime), batch, -3.5f, -1.45f);
                }
            } else {
                // The still state layers the first circle frame and the lock region at the same
                // spot.
                drawLockIcon(11, lockedLockRegion, batch, -3.5f, -1.45f);
                drawLockIcon(11, unlockedLockRegion, batch, -3.5f, -1.45f);
            }
        }

        batch.setColor(Color.WHITE);
    }

    public void setCameraOffset(float offX, float offY) {
        levelOffset.set(offX, offY);
    }

    /**
     * Draws a region scale units wide at the marker plus xOff and yOff, using the same
     * trimmed-region arithmetic as draw.
     */
    private void drawLockIcon(float scale, TextureAtlas.AtlasRegion region, SpriteBatch batch, float xOff, float yOff) {
        final float ratio = (float) region.originalHeight / region.originalWidth;
        final float height = (scale * ratio);

        float regionOffsetX = region.offsetX / region.originalWidth;
        float regionOffsetY = region.offsetY / region.originalHeight;

        float regionWidth = (float) region.packedWidth / region.originalWidth;
        float regionHeight = (float) region.packedHeight / region.originalHeight;

        batch.draw(region, scrollOffset.x + markerOffset.x + xOff + (scale * regionOffsetX), scrollOffset.y + markerOffset.y + yOff + (height * regionOffsetY), 0, 0, scale * regionWidth, height * regionHeight, 1, 1, 0);

    }

    public void startUnlock() {
        // Ignored while an unlock is already playing, so repeated calls don't restart it.
        if (!unlocking) {
            unlocking = true;
            unlockTime = 0;
        }
    }
}
