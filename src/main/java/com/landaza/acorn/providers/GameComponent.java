package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.scene.play.PlayScene2;

import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

/**
 * Shared objects and member injection for the game. Callers reach it through
 * ComponentHolder.component, which must be assigned before first use.
 */
public interface GameComponent {

    com.badlogic.gdx.InputMultiplexer getTimer();

    /**
     * Returns the EventDispatcher of GameEvent, despite the Collection name.
     */
    com.landaza.acorn.events.EventDispatcher<com.landaza.acorn.common.GameEvent> getCollection();

    Json getJson();

    /**
     * There are seven font getters of the same type, A through G. The compiler cannot catch a
     * caller that uses the wrong letter.
     */
    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontA();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontB();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontC();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontD();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontE();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontF();

    com.badlogic.gdx.graphics.g2d.TextureAtlas getFontG();

    com.badlogic.gdx.assets.AssetManager getAssetManager();

    com.landaza.acorn.save.SaveManager getSaveManager();

    /**
     * Returns a GameDialogs, despite the ModelA name.
     */
    com.landaza.acorn.dialog.GameDialogs getModelA();

    /**
     * Returns an EntityFactory. The same type also has an inject overload below.
     */
    com.landaza.acorn.scene.play.factory.EntityFactory getScenePlay();

    PrefabList getPrefabList();

    FirebaseAnalytics getFirebaseAnalytics();

    /* Command / Controller Injections */

    void inject(final com.landaza.acorn.analytics.AnalyticsLevelListener _target);

    /**
     * Java picks the inject overload from the argument's declared type. A class without its own
     * overload compiles against the overload of a listed parent type, if there is one. A type with
     * neither does not compile.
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

    void inject(final com.landaza.acorn.scene.menu.MenuBackground _target);

    void inject(final com.landaza.acorn.scene.menu.header.MenuHeader _target);

    void inject(final MainMenuScene _target);

    void inject(final com.landaza.acorn.scene.menu.buttons.PlayButton _target);

    void inject(final com.landaza.acorn.scene.menu.buttons.SettingsButton _target);

    void inject(final com.landaza.acorn.scene.menu.buttons.ShopButton _target);

    void inject(final com.landaza.acorn.scene.menu.MenuTransition _target);

    void inject(final com.landaza.acorn.scene.credits.CreditsScene _target);

    void inject(final com.landaza.acorn.scene.levels.page.nav.NextPageButton _target);

    void inject(final com.landaza.acorn.scene.levels.page.nav.PreviousPageButton _target);

    void inject(final com.landaza.acorn.scene.levels.LevelSelectScene _target);

    void inject(final com.landaza.acorn.scene.levels.page.LevelPage _target);

    void inject(final com.landaza.acorn.scene.levels.page.LevelTile _target);

    void inject(final com.landaza.acorn.scene.levels.page.WorldHeader _target);

    void inject(final com.landaza.acorn.scene.levels.page.PageIndicator _target);

    void inject(final com.landaza.acorn.scene.levels.page.LockedTile _target);

    void inject(final com.landaza.acorn.scene.levels.page.StarCounter _target);

    void inject(final com.landaza.acorn.scene.settings.SettingsScene _target);

    void inject(final com.landaza.acorn.scene.settings.LanguageSelector _target);

    void inject(final com.landaza.acorn.scene.loading.LoadingScene _target);

    void inject(final com.landaza.acorn.scene.shop.items.ThemeItem _target);

    void inject(final com.landaza.acorn.scene.shop.items.TokenPackItem _target);

    void inject(final com.landaza.acorn.scene.shop.items.RemoveAdsItem _target);

    void inject(final com.landaza.acorn.scene.shop.items.PathfinderItem _target);

    void inject(final com.landaza.acorn.scene.shop.items.RestoreButton _target);

    void inject(final com.landaza.acorn.scene.shop.items.ShopItemList _target);

    void inject(final com.landaza.acorn.scene.shop.items.PriceLabel _target);

    void inject(final com.landaza.acorn.scene.shop.ShopScene _target);

    void inject(final com.landaza.acorn.scene.shop.ShopHeader _target);

    void inject(final com.landaza.acorn.scene.tutorial.TutorialScene _target);

    void inject(final com.landaza.acorn.scene.tutorial.TutorialStep _target);

    void inject(final PlayScene2 _target);

    void inject(final com.landaza.acorn.scene.play.board.tiles.TileActor _target);

    void inject(final com.landaza.acorn.scene.play.PlayHud _target);

    void inject(final com.landaza.acorn.scene.play.levelend.LevelEndOverlay _target);

    void inject(final com.landaza.acorn.scene.play.factory.EntityFactory _target);

    void inject(final com.landaza.acorn.scene.play.PlayInputHandler _target);

    /* Utility Injections */

    void inject(final com.landaza.acorn.dialog.MessageQueue _target);

    void inject(final com.landaza.acorn.storage.Cache _target);

    void inject(final com.landaza.acorn.audio.SoundPlayer _target);

    void inject(final com.landaza.acorn.system.movement.MovementSystem _target);

    void inject(final com.landaza.acorn.system.render.RenderSystem _target);

    void inject(final com.landaza.acorn.system.input.InputSystem _target);

    void inject(final com.landaza.acorn.system.animation.AnimationSystem _target);

    void inject(final com.landaza.acorn.system.collision.CollisionSystem _target);

    void inject(final com.landaza.acorn.system.goal.GoalSystem _target);

    void inject(final com.landaza.acorn.system.sound.SoundSystem _target);

    void inject(final com.landaza.acorn.util.TextureLoader _target);

    void inject(final com.landaza.acorn.util.FontLoader _target);

    void inject(final com.landaza.acorn.util.LevelLoader _target);

    void inject(final com.landaza.acorn.handler.RemoteMessageHandler _target);

    void inject(final com.landaza.acorn.handler.TokenRefreshHandler _target);

    void inject(final com.landaza.acorn.services.NotificationScheduler _target);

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

    void inject(final com.landaza.acorn.ui.HudOverlay _target);

    void inject(final com.landaza.acorn.ui.TransitionOverlay _target);
}
