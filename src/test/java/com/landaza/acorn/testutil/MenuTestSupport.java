package com.landaza.acorn.testutil;

import static org.mockito.Mockito.doReturn;
import static org.mockito.Mockito.spy;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.plugins.DialogsLoader;
import com.landaza.acorn.providers.AppComponent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.d.injection.LevelMapView;
import com.landaza.acorn.scene.d.injection.LevelSelectScreen;
import com.landaza.acorn.scene.gameplay.GameScene;
import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxfirebase.core.admob.Admob;
import de.talvevex.gdxfirebase.core.admob.RewardedVideoAdListener;
import de.talvevex.gdxfirebase.core.admob.VideoRewardAd;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/**
 * Test support for the menus: a 1920x1080 screen, the game server stand-in on a free port, an ad
 * network with a rewarded video always ready, and the component graph brought up as the game does
 * it (splash: login and loading-screen assets; loading scene: game assets and account data).
 */
public final class MenuTestSupport {

    private static boolean prepared;
    private static GameScene loadingScene;

    private MenuTestSupport() {
    }

    /** A fresh install: empty preferences, so a new account on the server, and a new graph. */
    public static synchronized void start() {
        prepare();
        preferences().clear();
        preferences().flush();
        boot();
    }

    /** A restart of the app: a new graph on the preferences (and the account) stored so far. */
    public static synchronized void restart() {
        boot();
    }

    /** The loading scene that brought the graph up; its public fields are the graph's services. */
    public static GameScene services() {
        return loadingScene;
    }

    public static Preferences preferences() {
        return Gdx.app.getPreferences("acorn.prod.pref");
    }

    /** The levels of a world, copied (the catalog refills the one list it hands out). */
    public static Array<Level> levels(Level.Theme theme) {
        Array<Level> levels = new Array<Level>();
        for (String id : loadingScene.levelRepository.getLevelIds(theme)) {
            levels.add(loadingScene.levelRepository.getLevels().get(id));
        }
        return levels;
    }

    /**
     * Marks one level finished through the progress store and lets the server answer (its answer
     * replaces the whole list, so marks sent together may overtake each other).
     */
    public static void finish(Level level) {
        loadingScene.finishedLevelsStore.markFinished(level.getId());
        settle();
    }

    /** Runs posted work for a while, so requests in flight are answered. */
    public static void settle() {
        runUntil(500, () -> false);
    }

    /** Runs posted work, as the render loop would, until the condition holds or the time is up. */
    public static boolean runUntil(long maxMillis, BooleanSupplier condition) {
        return GdxTestSupport.runUntil(maxMillis, condition);
    }

    /** The screen position (y down, as touch input gives it) of a world position of the viewport. */
    public static Vector2 screenOf(Viewport viewport, float worldX, float worldY) {
        Vector2 point = viewport.project(new Vector2(worldX, worldY));
        point.y = Gdx.graphics.getHeight() - point.y;
        return point;
    }

    /**
     * A press and release at the centre of a scene2d actor, delivered as the stage does it: to the
     * actor the stage finds there, so hidden or untouchable widgets get nothing.
     */
    public static void tap(Actor actor) {
        Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
        Actor target = actor.getStage().hit(centre.x, centre.y, true);
        if (target == null) return;
        for (InputEvent.Type type : new InputEvent.Type[] {InputEvent.Type.touchDown, InputEvent.Type.touchUp}) {
            InputEvent event = new InputEvent();
            event.setStage(actor.getStage());
            event.setType(type);
            event.setStageX(centre.x);
            event.setStageY(centre.y);
            target.fire(event);
        }
    }

    /** A tap on the level at this index of the level map, as the map's scroller reports it. */
    public static void pickLevel(com.landaza.acorn.scene.game.GameScene map, int index) {
        LevelSelectScreen levels = field(map, "levelSelectScreen");
        Array<LevelMapView> views = field(levels, "levelViews");
        levels.onItemSelected(views.get(index));
    }

    /** A private field of a scene or widget (the map's level list, a popup's buttons). */
    public static <T> T field(Object owner, String name) {
        return StartupTestSupport.field(owner, name);
    }

    private static void prepare() {
        GdxTestSupport.start();
        if (prepared) return;
        prepared = true;
        Graphics graphics = spy(Gdx.graphics);
        doReturn(1920).when(graphics).getWidth();
        doReturn(1080).when(graphics).getHeight();
        Gdx.graphics = graphics;
        installAdmob(new ReadyAdmob());
        if (System.getProperty("acorn.server.url") == null) GdxTestSupport.startServer();
    }

    private static void boot() {
        ComponentHolder.component = AppComponent.create();
        DialogsLoader.install();
        loadingScene = new GameScene();
        loadingScene.assetLoader.queueLoadingScreenAssets();
        loadingScene.assetManager.finishLoading();
        loadingScene.sessionManager.ensureLoggedIn();
        if (!runUntil(10000, loadingScene.sessionManager::isLoggedIn)) throw new AssertionError("no session");
        loadingScene.show();
        loadingScene.assetManager.finishLoading();
        boolean loaded = runUntil(10000, () -> {
            loadingScene.render();
            return loadingScene.accountHolder.isLoaded() && loadingScene.hudModel.isLoaded()
                    && loadingScene.fontLoader.isLoaded() && loadingScene.finishedLevelsStore.isLoaded();
        });
        if (!loaded) throw new AssertionError("account data not loaded");
        loadingScene.hide();
    }

    private static void installAdmob(Admob admob) {
        try {
            Field field = GDXFirebase.class.getDeclaredField("admob");
            field.setAccessible(true);
            field.set(null, admob);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Always has a rewarded video loaded. Showing it adds nothing: off the phone, the ad controller
     * reports the outcome itself.
     */
    private static final class ReadyAdmob implements Admob, VideoRewardAd {
        @Override
        public VideoRewardAd getVideoRewardAd() {
            return this;
        }

        @Override
        public boolean isLoaded() {
            return true;
        }

        @Override
        public void load(String adUnitId) {
        }

        @Override
        public void show() {
        }

        @Override
        public void setRewardVideoAdListener(RewardedVideoAdListener listener) {
        }
    }
}
