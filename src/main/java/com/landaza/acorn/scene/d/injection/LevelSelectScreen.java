/*
 * Lays out and draws the level select map for one theme and turns touches into scrolling and level
 * selection. loadLevels creates a LevelMapView for each level id and registers it with a
 * ListScroller. render then updates the scroller, works out each view's isometric position, shadow
 * and path lengths from its neighbours, and draws all views in four passes. Touches are converted
 * to grid coordinates for the scroller, which calls onItemSelected; that checks permissions and
 * fires LOAD_LEVEL. A PLAYER_FINISHED_LEVEL event stores the level so advanceLevel can scroll past
 * it.
 */
package com.landaza.acorn.scene.d.injection;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.container.level.LevelList;
import com.landaza.acorn.container.level.LevelUtils;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scroll.ItemListener;
import com.landaza.acorn.scroll.ListScroller;
import com.landaza.acorn.scroll.ScrollItem;
import com.landaza.acorn.ui.Toggleable;

/**
 * Screen for selecting a level
 */
public class LevelSelectScreen implements InputProcessor, Toggleable, EventListener<GameEvent>, ItemListener {

    public PrefabList prefabs;
    public Viewport viewport;
    public com.badlogic.gdx.graphics.Camera camera;
    public EventDispatcher<GameEvent> eventDispatcher;
    public AccountHolder accountHolder;
    public FinishedLevelsStore finishedLevelsStore;
    public LevelCatalog levelCatalog;
    public LevelLifecycle levelLoadChecker;

    public SpriteBatch batch;

    public Viewport uiViewport;

    /**
     * Ids from the finished-levels store; a view loses its shadow only when the level before it is
     * in this list.
     */
    private LevelIDList unlockedLevelIds;
    private LevelIDList levelIds;
    private LevelList levels;
    // set on fire event
    private Level finishedLevel;

    /**
     * Grid row used for every view's anchor and passed to the scroller.
     */
    private final int baseY = -3;

    private final ListScroller scroller;
    private Array<LevelMapView> levelViews;

    private GameScene sceneSwitcher;

    // reusable vectors
    private Vector2 startPoint;
    private Vector2 endPoint;
    /**
     * itemPosition carries the previous view's scroll position into the next iteration of render's
     * loop.
     */
    private Vector2 itemPosition;

    private Vector2 touchDownPoint;
    private Vector2 touchDraggedPoint;
    private Vector2 touchUpPoint;

    /**
     * True until advanceLevel runs once; setTheme sets it again when the theme changes.
     */
    private boolean firstLoad;

    private Level.Theme theme;

    public LevelSelectScreen(GameScene sceneSwitcher) {

        scroller = new ListScroller(9, baseY, this);
        levelViews = new Array<LevelMapView>();

        startPoint = new Vector2();
        endPoint = new Vector2();
        itemPosition = new Vector2();

        touchDownPoint = new Vector2();
        touchDraggedPoint = new Vector2();
        touchUpPoint = new Vector2();

        firstLoad = true;
        theme = Level.Theme.woods;

        this.sceneSwitcher = sceneSwitcher;

        // Fills the public fields, including eventDispatcher, which the next line needs.
        ComponentHolder.component.inject(this);

        eventDispatcher.addListener(this, GameEvent.PLAYER_FINISHED_LEVEL);

    }

    public void render(SpriteBatch batch) {

        scroller.update();

        for (int i = 0; i < levelViews.size; i++) {

            LevelMapView city = levelViews.get(i);

            // The first level is never shadowed; later ones stay shadowed until the level before
            // them is finished.
            if (i == 0) {
                city.setShadowVisible(false);
            } else {
                LevelMapView prevCity = levelViews.get(i - 1);

                if (unlockedLevelIds.contains(prevCity.getLevel().getId(), false)) {
                    city.setShadowVisible(false);
                } else {
                    city.setShadowVisible(true);
                }

            }

            // itemPosition still holds the previous view's position here, or the last view's from
            // the previous frame when i is 0, so each view gets its predecessor's position before
            // the value is overwritten.
            city.setCameraOffset(itemPosition.x, itemPosition.y);

            itemPosition.y = baseY;
            // Aligns the scroller offset on the view's leftmost cell, then converts it to
            // isometric screen space.
            itemPosition.x = city.getOffset() - city.getMinX();
            IsometricConverter.toIsometricInPlace(itemPosition);

            city.setScroll(itemPosition.x, itemPosition.y);

            // The line length comes from the gap to the previous view and the icon length from the
            // gap to the next, so the first view has no line and the last has no icon.
            if (i + 1 == levelViews.size) {
                city.setPathAlphas(i == 0 ? 0 : getPathDistance(levelViews.get(i - 1), city), 0);
            } else {

                if (i == 0) {
                    city.setPathAlphas(0, getPathDistance(city, levelViews.get(i + 1)));
                } else {

                    float next = getPathDistance(city, levelViews.get(i + 1));

                    city.setPathAlphas(getPathDistance(levelViews.get(i - 1), city), next);
                }
            }

            city.draw(batch);
        }

        for (int i = 0; i < levelViews.size; i++) {
            LevelMapView city = levelViews.get(i);
            city.drawPathIcon(batch);
        }

        // Flushes pending map and icon draws before the scissored line pass, so the clip cannot
        // cut them.
        batch.flush();

        for (int i = 0; i < levelViews.size; i++) {
            LevelMapView city = levelViews.get(i);
            city.drawPathLine(batch);
        }

        for (int i = 0; i < levelViews.size; i++) {
            LevelMapView city = levelViews.get(i);
            city.render(batch);
        }
    }

    /**
     * Scrolls to the next playable level on first load, otherwise to the level after the last finished one
     */
    public void advanceLevel() {

        if (firstLoad) {
            int scrollIndex = LevelUtils.getNextPlayableLevelIndex(unlockedLevelIds, levelIds);

            scroller.scrollToItem(scrollIndex);

            firstLoad = false;
        } else if (null != finishedLevel) {
            int scrollIndex = LevelUtils.getIndexOfLevel(finishedLevel, levelIds);

            scrollIndex += 1;

            // Clamps to the last item: finishing the last of 12 levels gives index 12, which
            // becomes 11.
            if (scrollIndex >= levelIds.size) {
                scrollIndex = levelIds.size - 1;
            }

            scroller.scrollToItem(scrollIndex);
        }

        // Cleared in every branch, so a finished level moves the map only once.
        finishedLevel = null;
    }

    private float getPathDistance(LevelMapView level, LevelMapView targetLevel) {

        startPoint.x = level.getOffset() - level.getMinX();
        startPoint.y = baseY;
        IsometricConverter.toIsometricInPlace(startPoint);

        endPoint.x = targetLevel.getOffset() - targetLevel.getMinX();
        endPoint.y = baseY;
        IsometricConverter.toIsometricInPlace(endPoint);

        // Straight-line distance between the two anchors, less 3.2, halved. Anchors 10 apart give
        // 3.4; anchors less than 3.2 apart give a negative length, which hides the line or icon.
        return ((float) Math.sqrt(Math.pow(endPoint.x - startPoint.x, 2.0) + Math.pow(endPoint.y - startPoint.y, 2.0)) - 3.2f) / 2.0f;
    }

    public void loadLevels() {

        // Finished level ids count as the unlocked set here.
        unlockedLevelIds = finishedLevelsStore.getFinishedLevelIds();
        levelIds = levelCatalog.getLevelIds(theme);
        levels = levelCatalog.getLevels();

        // Clearing first lets loadLevels run again, for example after a theme change, without
        // duplicating views.
        levelViews.clear();
        scroller.clearItems();

        for (int i = 0; i < levelIds.size; i++) {
            String id = levelIds.get(i);

            LevelMapView mapView = new LevelMapView(camera, viewport);
            mapView.load(levels.get(id), prefabs);
            // Numbers are 1-based positions in the theme's id list.
            mapView.setLevelNumber(i + 1);

            levelViews.add(mapView);

            scroller.addItem(mapView);
        }
    }

    @Override
    public void onItemSelected(ScrollItem item) {

        if (item instanceof LevelMapView) {
            Level level = ((LevelMapView) item).getLevel();

            // Two gates: permission from the finished list and the level's position, then the
            // lifecycle's canPlay; a level that fails canPlay goes to the scene switcher instead
            // of loading.
            if (LevelUtils.isAllowedToPlayLevel(level, unlockedLevelIds, levelIds)) {

                if (!this.levelLoadChecker.canPlay(level)) {

                    this.sceneSwitcher.onLevelNotPlayable(level);
                    return;
                }

                Gdx.app.log(GameScene.class.getSimpleName(), "Level load requested: " + level.getId());

                eventDispatcher.fireWith(GameEvent.LOAD_LEVEL, new ObjectArray(level, levelIds, levels));

            } else {
                Gdx.app.log(GameScene.class.getSimpleName(), "Player not allowed to pick this level");
            }
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // Converted to grid coordinates before the scroller sees it; returning true consumes the
        // event.
        touchDownPoint.set(screenX, screenY);
        IsometricConverter.screenToGrid(touchDownPoint, viewport);

        scroller.onTouchDown(touchDownPoint, Gdx.input.getCurrentEventTime());

        return true;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        touchUpPoint.set(screenX, screenY);
        IsometricConverter.screenToGrid(touchUpPoint, viewport);

        scroller.onTouchUp(touchUpPoint, Gdx.input.getCurrentEventTime());

        return true;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {

        touchDraggedPoint.set(screenX, screenY);
        IsometricConverter.screenToGrid(touchDraggedPoint, viewport);

        scroller.onTouchDragged(touchDraggedPoint, Gdx.input.getCurrentEventTime());

        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    @Override
    public void disable() {

    }

    @Override
    public void enable() {

    }

    @Override
    public void onEvent(GameEvent event, Object data) {

        // Other events, and data that is not a Level, are ignored.
        if (event == GameEvent.PLAYER_FINISHED_LEVEL && data instanceof Level) {

            this.finishedLevel = (Level) data;
        }
    }

    public void startUnlockForLevel(Level level) {
        for (int i = 0; i < levelViews.size; i++) {
            // Matches by id, so every view of the matching level starts unlocking.
            if (levelViews.get(i).getLevel().getId().equals(level.getId())) {
                levelViews.get(i).startUnlock();
            }
        }
    }

    public void startUnlockForAll() {
        for (int i = 0; i < levelViews.size; i++) {
            levelViews.get(i).startUnlock();
        }
    }

    public void setTheme(Level.Theme theme) {
        // Only a real change resets firstLoad, so the next advanceLevel jumps to the new theme's
        // next playable level; loadLevels must still be called to rebuild the views.
        if (this.theme != theme) firstLoad = true;
        this.theme = theme;
    }
}
