package com.landaza.acorn.testutil;

import com.artemis.Aspect;
import com.artemis.World;
import com.artemis.utils.IntBag;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.landaza.acorn.common.Assets;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.core.SceneController;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.levels.LevelCatalogImpl;
import com.landaza.acorn.math.Vector2Int;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.providers.GameComponent;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.play.PlayScene2;
import com.landaza.acorn.scene.play.PlayScene;
import com.landaza.acorn.scene.play.PlaySceneImpl;
import com.landaza.acorn.scene.play.ecs.naming.EntityNameRegistry;
import com.landaza.acorn.scene.play.ecs.theme.ThemeComponent;
import com.landaza.acorn.scene.play.levels.LevelManager;
import com.landaza.acorn.scene.play.movement2.IsometricConverter;
import com.landaza.acorn.scene.play.position.PositionComponent;
import com.landaza.acorn.scene.play.systems.render.SpriteComponent;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test support for playing levels: the game brought up as it starts (see MenuTestSupport), the
 * scene controller it runs its scenes with, level worlds built from the level files and run on the
 * wall clock their fixed-step strategy reads, and input given at grid cells.
 */
public final class PlayTestSupport {

    private static GameComponent component;
    private static LevelCatalogImpl catalog;
    private static SceneController scenes;

    private PlayTestSupport() {
    }

    /**
     * Brings the game up as the menus' support does (server stand-in, login, game assets, account
     * data), then reads the level catalog.
     */
    public static synchronized void start() {
        MenuTestSupport.start();
        if (component == ComponentHolder.component) return;
        component = ComponentHolder.component;
        catalog = new LevelCatalogImpl();
        scenes = null;
    }

    /** The scene controller the game runs its scenes with, built once. */
    public static SceneController scenes() {
        if (scenes == null) {
            // The loading scene shows its screen again, whose assets the bring-up already released.
            AssetManager assets = ComponentHolder.component.getAssetManager();
            assets.load(Assets.loadingScreenAtlas, TextureAtlas.class);
            assets.load(Assets.loadingScreenBackground, Texture.class);
            assets.finishLoading();
            scenes = new SceneController();
            // The splash scene hands over once its jingle is done (there is none headless).
            scenes.render();
        }
        return scenes;
    }

    /** Opens a level as the level map does, and runs the scene switch until the level is shown. */
    public static PlayScene2 openFromMap(String id) {
        Level level = level(id);
        scenes();
        ComponentHolder.component.getEventDispatcher().fireWith(GameEvent.LOAD_LEVEL,
                new ObjectArray(level, catalog.getLevelIds(level.getTheme()), catalog.getLevels()));
        for (int i = 0; i < 400 && !(current() instanceof PlayScene2); i++) {
            scenes().render();
            sleep(5);
        }
        return (PlayScene2) current();
    }

    /** Renders the scenes as the game loop does, until the condition holds or the time is up. */
    public static boolean renderUntil(long maxMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            scenes().render();
            GdxTestSupport.runPosted();
            if (condition.getAsBoolean()) return true;
            sleep(5);
        }
        return false;
    }

    /** A press and release on the centre of a cell of the level shown, through the game's input. */
    public static void tapCell(PlayScene2 play, int cellX, int cellY) {
        Vector2 at = screenOf(session(play), cellX + 0.5f, cellY + 0.5f);
        play.eventListenerRegistry.touchDown((int) at.x, (int) at.y, 0, 0);
        play.eventListenerRegistry.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** Presses and releases keys on the game's input, one after another. */
    public static void keys(PlayScene2 play, int... keycodes) {
        for (int keycode : keycodes) {
            play.eventListenerRegistry.keyDown(keycode);
            play.eventListenerRegistry.keyUp(keycode);
        }
    }

    /** Collects the application's log lines from now on (the dialogs stand-in logs each dialog it shows). */
    public static List<String> captureLog() {
        return GdxTestSupport.recordLog();
    }

    public static Scene current() {
        return field(scenes(), "currentScene");
    }

    /** The level world PlayScene2 currently plays. */
    public static PlaySceneImpl session(PlayScene2 play) {
        LevelManager levels = field(play, "levelManager");
        return (PlaySceneImpl) levels.getCurrentLevel();
    }

    public static LevelCatalogImpl catalog() {
        return catalog;
    }

    public static Level level(String id) {
        return catalog.getLevels().get(id);
    }

    public static World world(PlayScene scene) {
        return field(scene, "world");
    }

    /** A private field of the game's own objects, read as the scene would use it. */
    public static <T> T field(Object owner, String name) {
        return StartupTestSupport.field(owner, name);
    }

    /** Updates the scene as the render loop would, until the condition holds or the time is up. */
    public static boolean runUntil(PlaySceneImpl scene, long maxMillis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + maxMillis;
        while (System.currentTimeMillis() < end) {
            // PlayScene2.render begins the batch before the worlds update and draw into it.
            scene.spriteBatch.begin();
            scene.update();
            scene.spriteBatch.end();
            GdxTestSupport.runPosted();
            if (condition.getAsBoolean()) return true;
            sleep(5);
        }
        return false;
    }

    public static void run(PlaySceneImpl scene, long millis) {
        runUntil(scene, millis, () -> false);
    }

    /**
     * The screen point (y down, as touch input gives it) of a grid point of the level, through the
     * inverse of the conversion the touch systems apply.
     */
    public static Vector2 screenOf(PlaySceneImpl scene, float gridX, float gridY) {
        Vector2 point = IsometricConverter.toIsometric(new Vector2(gridX - 1f, gridY - 1f), new Vector2());
        point.add(1f, 1.15625f);
        scene.viewport.project(point);
        point.y = Gdx.graphics.getHeight() - point.y;
        return point;
    }

    /** A press and release on the centre of a cell, through the level's input. */
    public static void tap(PlaySceneImpl scene, int cellX, int cellY) {
        Vector2 at = screenOf(scene, cellX + 0.5f, cellY + 0.5f);
        scene.inputManager.touchDown((int) at.x, (int) at.y, 0, 0);
        scene.inputManager.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** A press and release on the middle of an entity's sprite, where it is drawn, through the level's input. */
    public static void tapDrawn(PlaySceneImpl scene, int entity) {
        SpriteComponent sprite = world(scene).getMapper(SpriteComponent.class).get(entity);
        Vector2 at = new Vector2(sprite.anchorX + sprite.position.x + sprite.offsetX + sprite.width / 2,
                sprite.anchorY + sprite.position.y + sprite.offsetY + sprite.height / 2);
        scene.viewport.project(at);
        at.y = Gdx.graphics.getHeight() - at.y;
        scene.inputManager.touchDown((int) at.x, (int) at.y, 0, 0);
        scene.inputManager.touchUp((int) at.x, (int) at.y, 0, 0);
    }

    /** A swipe from the centre of one cell to the centre of another, through the level's input. */
    public static void swipe(PlaySceneImpl scene, int fromX, int fromY, int toX, int toY) {
        Vector2 from = screenOf(scene, fromX + 0.5f, fromY + 0.5f);
        Vector2 to = screenOf(scene, toX + 0.5f, toY + 0.5f);
        scene.inputManager.touchDown((int) from.x, (int) from.y, 0, 0);
        scene.inputManager.touchDragged((int) to.x, (int) to.y, 0);
        scene.inputManager.touchUp((int) to.x, (int) to.y, 0, 0);
    }

    /** Builds the level world of a level file, with input on and started, as PlayScene2 does. */
    public static PlaySceneImpl openWorld(String id) {
        PlaySceneImpl scene = new PlaySceneImpl(level(id), ComponentHolder.component.getPrefabList());
        scene.setInputEnabled(true);
        scene.start();
        run(scene, 100);
        return scene;
    }

    /** Presses keys on the level's input; each queues one move. */
    public static void press(PlaySceneImpl scene, int... keycodes) {
        for (int keycode : keycodes) {
            scene.inputManager.keyDown(keycode);
        }
    }

    /** The entity made from the given prefab id standing on the cell, or -1. */
    public static int entityAt(PlayScene scene, int prefabId, int x, int y) {
        World world = world(scene);
        IntBag all = entities(scene, ThemeComponent.class, PositionComponent.class);
        for (int i = 0; i < all.size(); i++) {
            int entity = all.get(i);
            ThemeComponent theme = world.getMapper(ThemeComponent.class).get(entity);
            Vector2Int cell = world.getMapper(PositionComponent.class).get(entity).position;
            if (theme.animations != null && theme.animations.getInt("id") == prefabId && cell.x == x && cell.y == y) {
                return entity;
            }
        }
        return -1;
    }

    /** Entities of the world that have all the given components. */
    @SafeVarargs
    public static IntBag entities(PlayScene scene, Class<? extends com.artemis.Component>... types) {
        return world(scene).getAspectSubscriptionManager().get(Aspect.all(types)).getEntities();
    }

    /** The player's grid cell, or null once the player entity is gone. */
    public static Vector2Int playerCell(PlayScene scene) {
        EntityNameRegistry names = world(scene).getSystem(EntityNameRegistry.class);
        if (!names.contains("PLAYER")) return null;
        return world(scene).getMapper(PositionComponent.class).get(names.idOf("PLAYER")).position;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
