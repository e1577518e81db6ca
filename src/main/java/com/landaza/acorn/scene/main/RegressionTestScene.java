/*
 * Plays levels one after another as a key-driven regression run. A, W or S start a run at the
 * first level of a theme. Each LevelPlayScene reports reaching its exit through onUpdate, which
 * moves to the next level id; once a theme's ids run out, the run either continues into the next
 * theme or stops, depending on allThemes. render clears the screen and advances the current scene
 * once per frame inside a sprite batch begin/end pair, and Escape asks the event bus to switch to
 * GameScene.
 */
package com.landaza.acorn.scene.main;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.container.level.LevelIDList;
import com.landaza.acorn.common.ColorPalette;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.game.GameScene;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.levels.LevelCatalog;

public class RegressionTestScene implements InputProcessor, Scene, LevelPlayScene.UpdateListener {

    public SpriteBatch spriteBatch;
    public TextureAtlas backgroundRegion;
    public Camera camera;
    public Viewport viewport;
    public Viewport uiViewport;
    public AccountHolder renderer;
    public PrefabList prefabList;
    public EventDispatcher<GameEvent> eventBus;
    public InputMultiplexer inputProcessor;
    public InputMultiplexer inputMultiplexer;
    public TextureAtlas stage;
    public LevelCatalog levelRegistry;

    private Level currentLevel;
    /**
     * Null until a key starts a run, and render skips updating while it is null.
     */
    private LevelPlayScene currentScene;
    private LevelIDList levelIds;

    /**
     * Position in levelIds of the level being played; briefly -1 during a theme switch so the next
     * advanceLevel lands on 0.
     */
    private int levelIndex = 0;
    private int themeIndex = 0;
    /**
     * When true, the run ends after the current theme; when false, it goes on through later themes
     * in Theme declaration order.
     */
    private boolean allThemes = false;

    public RegressionTestScene() {
        ComponentHolder.component.inject(this);
    }

    /**
     * Starts at the first declared theme and, with allThemes false, goes on through every theme in
     * order.
     */
    private void startDefaultTheme() {
        allThemes = false;
        levelIndex = 0;
        themeIndex = 0;
        // The first id is read directly, so this path assumes the theme has at least one level;
        // only advanceLevel skips empty themes.
        levelIds = levelRegistry.getLevelIds(Level.Theme.values()[themeIndex]);
        currentLevel = levelRegistry.getLevels().get(levelIds.get(levelIndex));
        currentScene = new LevelPlayScene(currentLevel, prefabList);
        // Input is enabled for the new scene, and this object is registered so that reaching the
        // exit calls back into advanceLevel.
        currentScene.setInputEnabled(true);
        currentScene.addUpdateListener(this);
    }

    private void startWoodsTheme() {
        allThemes = true;
        levelIndex = 0;
        // The ordinal is used so that themeIndex indexes Theme.values() the same way in every
        // method.
        themeIndex = Level.Theme.woods.ordinal();
        levelIds = levelRegistry.getLevelIds(Level.Theme.values()[themeIndex]);
        currentLevel = levelRegistry.getLevels().get(levelIds.get(levelIndex));
        currentScene = new LevelPlayScene(currentLevel, prefabList);
        currentScene.setInputEnabled(true);
        currentScene.addUpdateListener(this);
    }

    private void startSkyTheme() {
        allThemes = true;
        levelIndex = 0;
        themeIndex = Level.Theme.sky.ordinal();
        levelIds = levelRegistry.getLevelIds(Level.Theme.values()[themeIndex]);
        currentLevel = levelRegistry.getLevels().get(levelIds.get(levelIndex));
        currentScene = new LevelPlayScene(currentLevel, prefabList);
        currentScene.setInputEnabled(true);
        currentScene.addUpdateListener(this);
    }

    private void advanceLevel() {
        levelIndex++;
        // Example: with three ids, finishing the level at index 2 makes levelIndex 3, which fails
        // this check and ends the theme.
        if (levelIndex < levelIds.size) {
            currentLevel = levelRegistry.getLevels().get(levelIds.get(levelIndex));
            currentScene = new LevelPlayScene(currentLevel, prefabList);
            currentScene.setInputEnabled(true);
            currentScene.addUpdateListener(this);
        } else {
            Gdx.app.log(RegressionTestScene.class.getSimpleName(), "Regression done for theme: " + Level.Theme.values()[themeIndex]);
            themeIndex++;
            // themeIndex has already been increased, so this checks whether a later theme exists;
            // with allThemes false and themeIndex now equal to the number of themes, the run is
            // finished.
            if (!allThemes && themeIndex != Level.Theme.values().length) {
                // Continue with the first level of the next theme
                levelIds = levelRegistry.getLevelIds(Level.Theme.values()[themeIndex]);
                // Set to -1 because the recursive call increments first and lands on index 0; if
                // the new theme has no ids, that call falls straight into the else branch again
                // and moves on.
                levelIndex = -1;
                advanceLevel();
            } else {
                Gdx.app.log(RegressionTestScene.class.getSimpleName(), "Regression tests finished successfully ");
            }
        }
    }

    @Override
    public void show() {
        // The injected inputProcessor is added before this object, so it sees each event first,
        // and keyDown runs only if it returns false.
        inputMultiplexer.addProcessor(inputProcessor);
        inputMultiplexer.addProcessor(this);
        // render() clears the screen with this color.
        ColorPalette.currentColor = ColorPalette.teal;
    }

    @Override
    public void hide() {
        inputMultiplexer.removeProcessor(this);
        inputMultiplexer.removeProcessor(inputProcessor);
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(ColorPalette.currentColor.r, ColorPalette.currentColor.g,
                ColorPalette.currentColor.b, ColorPalette.currentColor.a);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // The world update runs between begin and end, and the projection is set again before end
        // so pending drawing uses the camera matrix as it stands after the update.
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        // Nothing advances until a key has started a run.
        if (currentScene != null) {
            currentScene.update();
        }
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.end();
    }

    @Override
    public void resize(int width, int height) {
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean keyDown(int keycode) {
        // Keys are checked independently and keyDown always returns false, so each key stays
        // available to any processor after this one.
        if (keycode == Keys.ESCAPE) {
            eventBus.fireWith(GameEvent.SWITCH_SCENE, GameScene.class);
        }
        if (keycode == Keys.A) {
            startDefaultTheme();
        }
        if (keycode == Keys.W) {
            startWoodsTheme();
        }
        if (keycode == Keys.S) {
            startSkyTheme();
        }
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
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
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
    public void onUpdate() {
        // Called when the current level's exit is reached; moves the run to the next level or
        // finishes the theme.
        advanceLevel();
    }
}
