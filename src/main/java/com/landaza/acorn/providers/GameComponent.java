/*
 * Declares the service graph that game code reads from and injects through: abstract accessors
 * return the event dispatcher, an InputMultiplexer, Json, seven texture atlases, the asset
 * manager, sound, dialogs, the entity factory, the prefab list, analytics and the running
 * controller. A long run of default methods adds extra names that only forward to those accessors,
 * so an implementation must supply the abstract accessors and inject methods while the defaults
 * need nothing more. Each inject overload takes one concrete target type, covering controllers,
 * scenes, backdrops, renderers, services, handlers, popups and widgets.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.scene.play.PlayScene2;

import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

public interface GameComponent {

    /**
     * getListeners() is the only alias of this accessor and calls it on each use, so both names
     * yield whatever this returns at that moment.
     */
    com.badlogic.gdx.InputMultiplexer getTimer();

    /**
     * Returns the EventDispatcher of GameEvent, the one instance the whole component shares.
     */
    com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> getEventDispatcher();

    /**
     * json() is the one alias; no other accessor returns Json.
     */
    Json getJson();

    /**
     * Atlas A is the most aliased atlas: guiAtlas, textureAtlas and getAtlas all call this afresh
     * on every use.
     */
    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontA();

    /**
     * Atlas B is the only atlas without a default alias, so callers reach it by this name alone.
     */
    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontB();

    /**
     * Atlases C to G each have exactly one alias below: tileAtlas, characterAtlas, obstacleAtlas,
     * decorationAtlas and acornAtlas, in that order.
     */
    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontC();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontD();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontE();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontF();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontG();

    /**
     * assets() and assetManager() both forward here, so overriding this one method changes all
     * three names.
     */
    com.badlogic.gdx.assets.AssetManager getAssetManager();

    /**
     * Four aliases forward here: soundPlayer, getSoundPlayer, audio and audioManager; none adds
     * behaviour beyond the call.
     */
    com.landaza.acorn.sound.SoundManager getSoundManager();

    /**
     * Returns the GameDialogs.
     */
    com.landaza.acorn.dialog.GameDialogs getGameDialogs();

    /**
     * entityFactory, objectFactory and levelObjectFactory forward here; EntityFactory is also one
     * of the inject targets further down.
     */
    com.landaza.acorn.scene.play.factory.EntityFactory getEntityFactory();

    /**
     * Four aliases reach this: getEntityDefinitions, getObjectDefinitions, getJsonLookup and
     * entityRegistry.
     */
    PrefabList getPrefabList();

    /**
     * analytics() is the one alias; AnalyticsLevelListener has its own inject overload.
     */
    FirebaseAnalytics getAnalytics();

    /**
     * The running GameController: the one that built this component and was injected by it, null
     * before that.
     */
    com.landaza.acorn.core.GameController gameController();

    /*
     * The names below are the ones callers use; each returns the same object as the accessor
     * it calls. The atlases: A gui, B editor, C tiles, D characters, E obstacles, F decoration,
     * G acorn.
     */

    default com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> eventDispatcher() {
        // Every default below only forwards to an abstract accessor and calls it again each time,
        // so the aliases return one shared object only when the accessor does; overriding the
        // accessor changes all its names at once, while overriding a single alias detaches just
        // that name.
        return getEventDispatcher();
    }

    default com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> eventBus() {
        // eventDispatcher, eventBus, getEventBus and getGameEventBus are four names for
        // getEventDispatcher.
        return getEventDispatcher();
    }

    default com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> getEventBus() {
        return getEventDispatcher();
    }

    default com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> getGameEventBus() {
        return getEventDispatcher();
    }

    default com.badlogic.gdx.InputMultiplexer getListeners() {
        return getTimer();
    }

    default Json json() {
        return getJson();
    }

    default com.badlogic.gdx.assets.AssetManager assets() {
        return getAssetManager();
    }

    default com.badlogic.gdx.assets.AssetManager assetManager() {
        return getAssetManager();
    }

    default com.landaza.acorn.sound.SoundManager soundPlayer() {
        return getSoundManager();
    }

    default com.landaza.acorn.sound.SoundManager getSoundPlayer() {
        return getSoundManager();
    }

    default com.landaza.acorn.sound.SoundManager audio() {
        return getSoundManager();
    }

    default com.landaza.acorn.sound.SoundManager audioManager() {
        return getSoundManager();
    }

    default com.landaza.acorn.dialog.GameDialogs getErrorScreen() {
        // getErrorScreen is the only other name for getGameDialogs.
        return getGameDialogs();
    }

    default com.landaza.acorn.scene.play.factory.EntityFactory entityFactory() {
        return getEntityFactory();
    }

    default com.landaza.acorn.scene.play.factory.EntityFactory objectFactory() {
        return getEntityFactory();
    }

    default com.landaza.acorn.scene.play.factory.EntityFactory levelObjectFactory() {
        return getEntityFactory();
    }

    default PrefabList getEntityDefinitions() {
        return getPrefabList();
    }

    default PrefabList getObjectDefinitions() {
        return getPrefabList();
    }

    default PrefabList getJsonLookup() {
        return getPrefabList();
    }

    default PrefabList entityRegistry() {
        return getPrefabList();
    }

    default FirebaseAnalytics analytics() {
        return getAnalytics();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas guiAtlas() {
        return getFontA();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas textureAtlas() {
        return getFontA();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas getAtlas() {
        return getFontA();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas tileAtlas() {
        return getFontC();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas characterAtlas() {
        return getFontD();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas obstacleAtlas() {
        return getFontE();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas decorationAtlas() {
        return getFontF();
    }

    default com.badlogic.gdx.graphics.g2d.TextureAtlas acornAtlas() {
        return getFontG();
    }

    /* Command / Controller Injections */

    void inject(final com.landaza.acorn.analytics.AnalyticsLevelListener _target);

    /**
     * Java resolves inject by the argument's compile-time type, so a target held in a supertype
     * variable binds to that supertype's overload, and a type with no overload here does not
     * compile.
     */
    void inject(final com.landaza.acorn.core.GameController _target);

    void inject(final com.landaza.acorn.core.InputSuspender _target);

    void inject(final com.landaza.acorn.core.SceneController _target);

    void inject(final com.landaza.acorn.services.RestartWithSolutionCommand _target);

    void inject(final com.landaza.acorn.services.RewardedAdController _target);

    void inject(final com.landaza.acorn.services.ServerProgressTracker _target);

    void inject(final com.landaza.acorn.services.ThemeUnlockRule _target);

    /* Scene Injections */

    void inject(final com.landaza.acorn.scene.splash.SplashScene _target);

    /**
     * Two different GameScene classes, in scene.gameplay and scene.game, each have an overload;
     * the type a call site imports decides which one runs.
     */
    void inject(final com.landaza.acorn.scene.gameplay.GameScene _target);

    void inject(final com.landaza.acorn.scene.worldselect.WorldSelectScreen _target);

    void inject(final MainMenuScene _target);

    void inject(final com.landaza.acorn.scene.worldselect.WorldSelectBackground _target);

    /**
     * EditorScene and ThemeEditorScene share the scene.select package with MainMenuScene, which is
     * imported above.
     */
    void inject(final com.landaza.acorn.scene.select.EditorScene _target);

    void inject(final com.landaza.acorn.scene.select.ThemeEditorScene _target);

    void inject(final com.landaza.acorn.scene.main.RegressionTestScene _target);

    void inject(final com.landaza.acorn.scene.main.LevelPlayScene _target);

    void inject(final com.landaza.acorn.scene.d.injection.LevelMapView _target);

    void inject(final com.landaza.acorn.scene.d.injection.LevelSelectScreen _target);

    void inject(final com.landaza.acorn.scene.game.GameScene _target);

    /**
     * WoodsBackdrop likewise exists in scene.game.backdrop and again in scene.backdrop, and each
     * needs its own overload.
     */
    void inject(final com.landaza.acorn.scene.game.backdrop.WoodsBackdrop _target);

    void inject(final com.landaza.acorn.scene.game.backdrop.TreeBackdrop _target);

    void inject(final com.landaza.acorn.scene.game.backdrop.GroundTiles _target);

    void inject(final com.landaza.acorn.scene.game.backdrop.Snowfall _target);

    void inject(final com.landaza.acorn.scene.game.backdrop.Leaves _target);

    void inject(final com.landaza.acorn.scene.game.backdrop.SkyBackdrop _target);

    void inject(final com.landaza.acorn.scene.settings.SettingsDialog _target);

    void inject(final com.landaza.acorn.scene.settings.SoundToggle _target);

    void inject(final com.landaza.acorn.scene.settings.MusicToggleButton _target);

    void inject(final com.landaza.acorn.scene.settings.GooglePlayButton _target);

    void inject(final com.landaza.acorn.scene.settings.FacebookButton _target);

    void inject(final com.landaza.acorn.scene.settings.WarningIcon _target);

    void inject(final com.landaza.acorn.scene.settings.RestorePurchasesButton _target);

    void inject(final com.landaza.acorn.scene.backdrop.WoodsBackdrop _target);

    void inject(final com.landaza.acorn.scene.backdrop.CloudBackdrop _target);

    void inject(final com.landaza.acorn.scene.render.GridRenderer _target);

    void inject(final com.landaza.acorn.scene.render.GroundRenderer _target);

    void inject(final com.landaza.acorn.scene.render.LevelRenderer _target);

    void inject(final com.landaza.acorn.tutorial.TutorialLevelScene _target);

    void inject(final com.landaza.acorn.tutorial.TutorialView _target);

    /**
     * PlayScene2 is imported while PlayScene3 and PlaySceneImpl are spelled out in full; all three
     * are separate overloads.
     */
    void inject(final PlayScene2 _target);

    void inject(final com.landaza.acorn.scene.play.PlayScene3 _target);

    void inject(final com.landaza.acorn.scene.play.PlaySceneImpl _target);

    void inject(final com.landaza.acorn.scene.play.levels.LevelManager _target);

    /**
     * EntityFactory appears both as an accessor result and as an inject target, so the same
     * component both returns and receives this type.
     */
    void inject(final com.landaza.acorn.scene.play.factory.EntityFactory _target);

    void inject(final com.landaza.acorn.scene.play.exit.ExitSpawnSystem _target);

    /* Utility Injections */

    void inject(final com.landaza.acorn.dialog.MessageQueue _target);

    /**
     * The utility group mixes storage, purchase, auth and asset targets; their order has no effect
     * on overload resolution.
     */
    void inject(final com.landaza.acorn.account.impl.AccountHolderImpl _target);

    void inject(final com.landaza.acorn.finishedlevels.FinishedLevelsStoreImpl _target);

    void inject(final com.landaza.acorn.o.credits.SceneModelImpl _target);

    void inject(final com.landaza.acorn.purchases.PurchasesImpl _target);

    void inject(final com.landaza.acorn.o.levels.HudModelImpl _target);

    void inject(final com.landaza.acorn.o.videoreward.MenuModelImpl _target);

    void inject(final com.landaza.acorn.solutioncredits.SolutionCreditsImpl _target);

    /**
     * PurchaseManager in iap and PurchasesImpl in purchases are distinct types with separate
     * overloads.
     */
    void inject(final com.landaza.acorn.iap.PurchaseManager _target);

    void inject(final com.landaza.acorn.auth.RestSessionManager _target);

    void inject(final com.landaza.acorn.assets.AssetLoader _target);

    void inject(final com.landaza.acorn.auth.GoogleSignInController _target);

    void inject(final com.landaza.acorn.auth.FacebookLoginManager _target);

    /**
     * FirebaseModule builds RemoteMessageHandler and TokenRefreshHandler with no-argument
     * constructors; both also appear here as inject targets.
     */
    void inject(final com.landaza.acorn.handler.RemoteMessageHandler _target);

    void inject(final com.landaza.acorn.handler.TokenRefreshHandler _target);

    void inject(final com.landaza.acorn.handler.InputDispatcher _target);

    /* Widget Injections */

    void inject(final com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup _target);

    void inject(final com.landaza.acorn.i.popups.PathfinderPopup _target);

    void inject(final com.landaza.acorn.i.popups.StuckPopup _target);

    void inject(final com.landaza.acorn.i.popups.TokenCounterPopup _target);

    void inject(final com.landaza.acorn.ui.AbilityButton _target);

    void inject(final com.landaza.acorn.i.popups.PathfinderHudButton _target);

    void inject(final com.landaza.acorn.ui.TwoStateButton _target);

    void inject(final com.landaza.acorn.ui.WarningButton _target);

    /* UI Injections */

    void inject(final com.landaza.acorn.scene.editor.PlacementTool _target);

    /**
     * Adding a target means adding an overload with a new parameter type; two overloads with
     * identical parameter types would not compile.
     */
    void inject(final com.landaza.acorn.scene.effect.SweepEffect _target);
}
