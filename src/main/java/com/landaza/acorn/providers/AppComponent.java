/*
 * Builds and holds the game's shared object graph, an implementation of GameComponent with one
 * caching provider per shared service and one MembersInjector per class whose fields it fills. The
 * constructor runs initialize and then initialize2, and each step wires a provider from providers
 * assigned earlier, so the order of the assignments is the order of the dependencies. Callers get
 * a component from builder().build() or create(), read shared objects through the getters, and
 * pass objects they built themselves to an inject overload. Each getter and each injector reads
 * the same DoubleCheck providers, so every consumer of one component sees a single instance of
 * each service. inject(GameController) also stores the controller so that gameController() can
 * return it later.
 */
package com.landaza.acorn.providers;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.landaza.acorn.ads.AdManager;
import com.landaza.acorn.analytics.AnalyticsLevelListener;
import com.landaza.acorn.analytics.AnalyticsLevelListenerInjector;
import com.landaza.acorn.assets.AssetLoader;
import com.landaza.acorn.assets.AssetLoaderFactory;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.FacebookLoginManager;
import com.landaza.acorn.auth.FacebookLoginManagerInjector;
import com.landaza.acorn.auth.GoogleSignInController;
import com.landaza.acorn.auth.GoogleSignInControllerFactory;
import com.landaza.acorn.auth.RestSessionManager;
import com.landaza.acorn.auth.RestSessionManagerFactory;
import com.landaza.acorn.auth.SessionManager;
import com.landaza.acorn.container.PrefabList;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.core.GameControllerInjector;
import com.landaza.acorn.core.InputSuspender;
import com.landaza.acorn.core.InputSuspenderInjector;
import com.landaza.acorn.core.SceneController;
import com.landaza.acorn.core.SceneControllerFactory;
import com.landaza.acorn.dialog.GameDialogs;
import com.landaza.acorn.dialog.MessageQueue;
import com.landaza.acorn.dialog.MessageQueueMembersInjector;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.services.LevelCommand;
import com.landaza.acorn.services.LevelLifecycle;
import com.landaza.acorn.services.LevelLoadDispatcher;
import com.landaza.acorn.services.ProgressTracker;
import com.landaza.acorn.services.RestartWithSolutionCommand;
import com.landaza.acorn.services.RestartWithSolutionCommandFactory;
import com.landaza.acorn.services.RewardedAdController;
import com.landaza.acorn.services.ServerProgressTracker;
import com.landaza.acorn.services.ServerProgressTrackerFactory;
import com.landaza.acorn.services.ThemeUnlockRule;
import com.landaza.acorn.services.ThemeUnlockRuleFactory;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.account.impl.AccountHolderImpl;
import com.landaza.acorn.account.impl.AccountHolderFactory;
import com.landaza.acorn.levels.LevelCatalog;
import com.landaza.acorn.finishedlevels.FinishedLevelsStore;
import com.landaza.acorn.finishedlevels.FinishedLevelsStoreImpl;
import com.landaza.acorn.finishedlevels.FinishedLevelsStoreMembersInjector;
import com.landaza.acorn.o.levels.HudModel;
import com.landaza.acorn.o.levels.HudModelImpl;
import com.landaza.acorn.o.levels.HudModelImplMembersInjector;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.o.credits.SceneModelImpl;
import com.landaza.acorn.o.credits.SceneModelImplMembersInjector;
import com.landaza.acorn.o.videoreward.MenuModel;
import com.landaza.acorn.o.videoreward.MenuModelImpl;
import com.landaza.acorn.o.videoreward.MenuModelImplMembersInjector;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.purchases.PurchasesImpl;
import com.landaza.acorn.purchases.PurchasesMembersInjector;
import com.landaza.acorn.solutioncredits.SolutionCredits2;
import com.landaza.acorn.solutioncredits.SolutionCreditsImpl;
import com.landaza.acorn.solutioncredits.SolutionCreditsMembersInjector;
import com.landaza.acorn.iap.ProductCatalog;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.iap.PurchaseManagerInjector;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.scene.backdrop.BackdropBase;
import com.landaza.acorn.scene.backdrop.BackdropBaseInjector;
import com.landaza.acorn.scene.backdrop.CloudBackdrop;
import com.landaza.acorn.scene.backdrop.CloudBackdropInjector;
import com.landaza.acorn.scene.backdrop.WoodsBackdrop;
import com.landaza.acorn.scene.backdrop.WoodsBackdropInjector;
import com.landaza.acorn.scene.settings.FacebookButton;
import com.landaza.acorn.scene.settings.FacebookButtonMembersInjector;
import com.landaza.acorn.scene.settings.GooglePlayButton;
import com.landaza.acorn.scene.settings.GooglePlayButtonMembersInjector;
import com.landaza.acorn.scene.settings.MusicToggleButton;
import com.landaza.acorn.scene.settings.MusicToggleButtonMembersInjector;
import com.landaza.acorn.scene.settings.RestorePurchasesButton;
import com.landaza.acorn.scene.settings.RestorePurchasesButtonMembersInjector;
import com.landaza.acorn.scene.settings.SettingsDialog;
import com.landaza.acorn.scene.settings.SettingsDialog_Factory;
import com.landaza.acorn.scene.settings.SoundToggle;
import com.landaza.acorn.scene.settings.SoundToggle_Factory;
import com.landaza.acorn.scene.settings.WarningIcon;
import com.landaza.acorn.scene.settings.WarningIcon_Factory;
import com.landaza.acorn.scene.effect.SweepEffect;
import com.landaza.acorn.scene.effect.SweepEffectFactory;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.gameplay.GameSceneFactory;
import com.landaza.acorn.scene.game.GameSceneInjector;
import com.landaza.acorn.scene.game.backdrop.GroundTiles;
import com.landaza.acorn.scene.game.backdrop.GroundTilesInjector;
import com.landaza.acorn.scene.game.backdrop.Leaves;
import com.landaza.acorn.scene.game.backdrop.LeavesInjector;
import com.landaza.acorn.scene.game.backdrop.SkyBackdrop;
import com.landaza.acorn.scene.game.backdrop.SkyBackdropInjector;
import com.landaza.acorn.scene.game.backdrop.Snowfall;
import com.landaza.acorn.scene.game.backdrop.SnowfallInjector;
import com.landaza.acorn.scene.game.backdrop.TreeBackdrop;
import com.landaza.acorn.scene.game.backdrop.TreeBackdropInjector;
import com.landaza.acorn.scene.d.injection.LevelMapView;
import com.landaza.acorn.scene.d.injection.LevelMapViewInjector;
import com.landaza.acorn.scene.d.injection.LevelSelectScreen;
import com.landaza.acorn.scene.d.injection.SceneMembersInjector;
import com.landaza.acorn.scene.main.LevelPlayScene;
import com.landaza.acorn.scene.main.PlaySceneMembersInjector;
import com.landaza.acorn.scene.main.RegressionTestScene;
import com.landaza.acorn.scene.main.MainSceneInjector;
import com.landaza.acorn.scene.play.PlayScene3;
import com.landaza.acorn.scene.play.PlaySceneMembersInjector3;
import com.landaza.acorn.scene.play.PlayScene2;
import com.landaza.acorn.scene.play.PlaySceneImpl;
import com.landaza.acorn.scene.play.PlaySceneMembersInjector2;
import com.landaza.acorn.scene.play.factory.EntityFactory;
import com.landaza.acorn.scene.play.factory.PlayInjector;
import com.landaza.acorn.scene.play.levels.LevelManager;
import com.landaza.acorn.scene.play.levels.LevelManagerInjector;
import com.landaza.acorn.scene.play.exit.ExitSpawnSystem;
import com.landaza.acorn.scene.play.exit.ExitSpawnSystemInjector;
import com.landaza.acorn.scene.select.EditorScene;
import com.landaza.acorn.scene.select.EditorSceneMembersInjector;
import com.landaza.acorn.scene.select.MainMenuScene;
import com.landaza.acorn.scene.select.MainMenuScene_MembersInjector;
import com.landaza.acorn.scene.select.ThemeEditorScene;
import com.landaza.acorn.scene.select.ThemeEditorScene_MembersInjector;
import com.landaza.acorn.scene.render.GridRenderer;
import com.landaza.acorn.scene.render.GridRendererFactory;
import com.landaza.acorn.scene.render.GroundRenderer;
import com.landaza.acorn.scene.render.GroundRendererFactory;
import com.landaza.acorn.scene.render.LevelRenderer;
import com.landaza.acorn.scene.render.LevelRendererFactory;
import com.landaza.acorn.scene.editor.PlacementTool;
import com.landaza.acorn.scene.editor.PlacementToolInjector;
import com.landaza.acorn.scene.splash.SplashScene;
import com.landaza.acorn.scene.splash.SplashSceneInjector;
import com.landaza.acorn.scene.worldselect.WorldSelectBackground;
import com.landaza.acorn.scene.worldselect.WorldSelectBackgroundFactory;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.scene.worldselect.WorldSelectScreenMembersInjector;
import com.landaza.acorn.sound.SoundManager;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.i18n.LocalizedStrings;
import com.landaza.acorn.handler.IdleTimeout;
import com.landaza.acorn.handler.InputDispatcher;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.handler.RemoteMessageHandler;
import com.landaza.acorn.handler.RemoteMessageHandlerMembersInjector;
import com.landaza.acorn.handler.TokenRefreshHandler;
import com.landaza.acorn.handler.TokenRefreshHandlerMembersInjector;
import com.landaza.acorn.tutorial.TutorialLevelScene;
import com.landaza.acorn.tutorial.TutorialLevelSceneMembersInjector;
import com.landaza.acorn.tutorial.TutorialScreen;
import com.landaza.acorn.tutorial.TutorialScreenMembersInjector;
import com.landaza.acorn.tutorial.TutorialView;
import com.landaza.acorn.tutorial.TutorialViewMembersInjector;
import com.landaza.acorn.ui.AbilityButton;
import com.landaza.acorn.ui.AbilityButtonMembersInjector;
import com.landaza.acorn.ui.TwoStateButton;
import com.landaza.acorn.ui.TwoStateButtonMembersInjector;
import com.landaza.acorn.ui.WarningButton;
import com.landaza.acorn.ui.WarningButtonMembersInjector;
import com.landaza.acorn.i.popups.PathfinderHudButton;
import com.landaza.acorn.i.popups.PathfinderHudButtonMembersInjector;
import com.landaza.acorn.i.popups.PathfinderPopup;
import com.landaza.acorn.i.popups.PathfinderPopupMembersInjector;
import com.landaza.acorn.i.popups.StuckPopup;
import com.landaza.acorn.i.popups.StuckPopupFactory;
import com.landaza.acorn.i.popups.TokenCounterPopup;
import com.landaza.acorn.i.popups.TokenCounterPopupFactory;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopup;
import com.landaza.acorn.i.unlockpopups.UnlockLevelsPopupFactory;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import de.talvevex.gdxdialogs.core.GDXDialogs;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;
import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;
import javax.inject.Provider;

/**
 * Every public method here overrides GameComponent, and each getter and inject overload forwards
 * to one field assigned in initialize or initialize2. After construction the fields are not
 * reassigned, except gameController, which each inject(GameController) replaces.
 */
public final class AppComponent implements GameComponent {

    /** The GameController this component was injected into; it builds the component in create. */
    private GameController gameController;

    /**
     * The InputMultiplexer handed out by getTimer. Many scene and UI injectors take it,
     * InputDispatcher is built from it, and sceneControllerInjector reads it through a method
     * reference.
     */
    private Provider<com.badlogic.gdx.InputMultiplexer> gameProvider;
    /**
     * A second InputMultiplexer with no getter. Only six injectors use it: the play-scene
     * injectors (playScene, playSceneImpl, playPreviewScene, regressionTestScene, levelPlayScene)
     * and tutorialLevelScene.
     */
    private Provider<com.badlogic.gdx.InputMultiplexer> audioProvider;
    /**
     * The event dispatcher is the dependency shared most widely here. Every injector that takes it
     * gets the same DoubleCheck instance, so all listeners and senders use one dispatcher per
     * component.
     */
    private Provider<EventDispatcher<GameEvent>> eventDispatcherProvider;
    private Provider<Json> jsonProvider;
    private Provider<GDXDialogs> dialogsProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.SpriteBatch> spriteBatchProvider;
    private Provider<com.badlogic.gdx.graphics.glutils.ShapeRenderer> shapeRendererProvider;
    private Provider<com.badlogic.gdx.assets.AssetManager> assetManagerProvider;
    /**
     * fontAProvider goes to more injectors than any other atlas: scenes, buttons, popups and
     * settings widgets. fontBProvider, by contrast, goes only to editorSceneInjector and getFontB.
     */
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontAProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontBProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontCProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontDProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontEProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontFProvider;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> fontGProvider;
    /**
     * Preferences feed musicPlayerProvider and soundManagerProvider as well as several injectors,
     * so the preferences object must be assigned before either of those two providers is built.
     */
    private Provider<com.badlogic.gdx.Preferences> gdxPreferencesProvider;
    private Provider<MusicPlayer> musicPlayerProvider;
    private Provider<SoundManager> soundManagerProvider;
    private Provider<LocalizedStrings> localizedStringsProvider;
    private Provider<GameDialogs> gameDialogsProvider;
    private Provider<AccountHolder> accountHolderProvider;
    private Provider<EntityFactory> entityFactoryProvider;
    private Provider<PrefabList> prefabListProvider;
    private Provider<FirebaseAnalytics> analyticsProvider;
    /**
     * largeCameraProvider and viewportProvider form a pair: viewportProvider is built from
     * largeCameraProvider, and most scene injectors take both, so they share one camera.
     */
    private Provider<com.badlogic.gdx.graphics.Camera> largeCameraProvider;
    private Provider<Viewport> viewportProvider;
    private Provider<AssetLoader> assetLoaderProvider;
    private Provider<SessionManager> sessionManagerProvider;
    private Provider<GoogleAuthService> googleAuthServiceProvider;
    /**
     * Its declared type is GoogleAuthService, like googleAuthServiceProvider's, but
     * FacebookLoginManagerProvider creates it. Swapping the two fields in an argument list still
     * compiles.
     */
    private Provider<GoogleAuthService> facebookAuthServiceProvider;
    /**
     * Unlike the Provider fields, MembersInjector fields create nothing themselves. They write the
     * dependencies held by their providers into an object the caller has already built.
     */
    private MembersInjector<SplashScene> splashSceneInjector;
    private Provider<LevelRegistry> levelRegistryProvider;
    private Provider<AnalyticsLevelListener> analyticsListenerProvider;
    private Provider<PurchaseManager> purchaseManagerProvider;
    private Provider<Purchases> purchasesProvider;
    private Provider<RestClient> restClientProvider;
    private Provider<IdleTimeout> idleTimeoutProvider;
    private Provider<InputDispatcher> inputDispatcherProvider;
    private Provider<TokenRefreshHandler> tokenRefreshHandlerProvider;
    private Provider<RemoteMessageHandler> remoteMessageHandlerProvider;
    /**
     * Used only by inject(GameController). That method also records the controller in
     * gameController.
     */
    private MembersInjector<GameController> gameControllerInjector;
    private Provider<LevelCatalog> levelCatalogProvider;
    private Provider<SolutionCredits2> solutionCreditsProvider;
    private Provider<RewardedAdController> rewardedAdControllerProvider;
    private Provider<HudModel> hudModelProvider;
    private Provider<FinishedLevelsStore> finishedLevelsStoreProvider;
    private Provider<MessageQueue> messageQueueProvider;
    private MembersInjector<GameScene> gameSceneInjector;
    /**
     * The screen camera and viewport are a third camera/viewport pair, separate from the large,
     * hud, menu and world pairs. The scenes that take screenViewportProvider get this one.
     */
    private Provider<com.badlogic.gdx.graphics.Camera> screenCameraProvider;
    private Provider<Viewport> screenViewportProvider;
    private Provider<TutorialView> tutorialViewProvider;
    private Provider<LevelLifecycle> levelLifecycleProvider;
    private MembersInjector<PlayScene2> playSceneInjector;
    /**
     * menuCameraProvider reaches levelSelectSceneInjector and levelSelectScreenInjector directly,
     * and both menuViewportProvider and levelSelectScreenInjector derive from it.
     */
    private Provider<com.badlogic.gdx.graphics.Camera> menuCameraProvider;
    private Provider<AdManager> adManagerProvider;
    /**
     * Fills com.landaza.acorn.scene.game.GameScene. gameSceneInjector fills the imported
     * com.landaza.acorn.scene.gameplay.GameScene. The two share a simple name, so overload
     * resolution on the argument's declared type picks the injector.
     */
    private MembersInjector<com.landaza.acorn.scene.game.GameScene> levelSelectSceneInjector;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> regionBProvider;
    /**
     * woodsBackdropInjector fills the imported scene.backdrop.WoodsBackdrop with regionB.
     * forestBackdropInjector fills scene.game.backdrop.WoodsBackdrop with regionG.
     */
    private MembersInjector<WoodsBackdrop> woodsBackdropInjector;
    private Provider<com.badlogic.gdx.graphics.Camera> hudCameraProvider;
    private Provider<Viewport> hudViewportProvider;
    /**
     * Fills com.landaza.acorn.scene.play.PlaySceneImpl. playSceneInjector fills PlayScene2 and
     * levelPlaySceneInjector fills scene.main.LevelPlayScene, each with its own argument list.
     */
    private MembersInjector<PlaySceneImpl> playSceneImplInjector;
    private Provider<com.badlogic.gdx.graphics.g2d.TextureAtlas> regionGProvider;
    private MembersInjector<com.landaza.acorn.scene.game.backdrop.WoodsBackdrop> forestBackdropInjector;
    private MembersInjector<BackdropBase> backdropBaseInjector;
    private MembersInjector<TreeBackdrop> treeBackdropInjector;
    private MembersInjector<GroundTiles> groundTilesInjector;
    private MembersInjector<Snowfall> snowfallInjector;
    private MembersInjector<Leaves> leavesInjector;
    private MembersInjector<EditorScene> editorSceneInjector;
    private MembersInjector<GridRenderer> gridRendererInjector;
    private MembersInjector<GroundRenderer> groundRendererInjector;
    private MembersInjector<LevelRenderer> levelRendererInjector;
    private MembersInjector<AssetLoader> assetLoaderInjector;
    private MembersInjector<SoundToggle> soundToggleInjector;
    private MembersInjector<MusicToggleButton> musicToggleButtonInjector;
    private MembersInjector<SettingsDialog> settingsDialogInjector;
    private MembersInjector<LevelMapView> levelMapViewInjector;
    /**
     * menuViewportProvider is declared here but assigned in the middle of initialize, after
     * menuCameraProvider. That is the first point where its camera dependency exists.
     */
    private Provider<Viewport> menuViewportProvider;
    private MembersInjector<LevelSelectScreen> levelSelectScreenInjector;
    private MembersInjector<EntityFactory> entityFactoryInjector;
    private MembersInjector<MainMenuScene> mainMenuSceneInjector;
    private MembersInjector<PlayScene3> playPreviewSceneInjector;
    private MembersInjector<AnalyticsLevelListener> analyticsLevelListenerInjector;
    private MembersInjector<RegressionTestScene> regressionTestSceneInjector;
    private MembersInjector<LevelPlayScene> levelPlaySceneInjector;
    private Provider<InputSuspender> inputSuspenderProvider;
    private Provider<ProductCatalog> productCatalogProvider;
    private MembersInjector<PurchaseManager> purchaseManagerInjector;
    private MembersInjector<RestSessionManager> restSessionManagerInjector;
    private MembersInjector<FinishedLevelsStoreImpl> finishedLevelsStoreInjector;
    private MembersInjector<AccountHolderImpl> accountHolderInjector;
    /**
     * Despite its name, this injector fills SceneModelImpl. It is the one inject(SceneModelImpl)
     * uses and is unrelated to levelRegistryProvider.
     */
    private MembersInjector<SceneModelImpl> levelRegistryInjector;
    private MembersInjector<PurchasesImpl> purchasesInjector;
    private MembersInjector<GoogleSignInController> googleSignInControllerInjector;
    private MembersInjector<GooglePlayButton> googlePlayButtonInjector;
    private MembersInjector<WarningIcon> warningIconInjector;
    private MembersInjector<RestorePurchasesButton> restorePurchasesButtonInjector;
    private MembersInjector<PlacementTool> placementToolInjector;
    private MembersInjector<FacebookButton> facebookButtonInjector;
    private MembersInjector<FacebookLoginManager> facebookLoginManagerInjector;
    /**
     * The grayscale shader is built in initialize2. It feeds only inputSuspenderInjector and
     * worldSelectBackgroundInjector, both of which are assigned later in that method.
     */
    private Provider<com.badlogic.gdx.graphics.glutils.ShaderProgram> grayscaleShaderProvider;
    private MembersInjector<InputSuspender> inputSuspenderInjector;
    private MembersInjector<TwoStateButton> twoStateButtonInjector;
    private MembersInjector<TutorialView> tutorialViewInjector;
    private Provider<com.badlogic.gdx.graphics.Camera> worldCameraProvider;
    private Provider<Viewport> worldViewportProvider;
    private MembersInjector<TutorialLevelScene> tutorialLevelSceneInjector;
    private MembersInjector<TutorialScreen> tutorialScreenInjector;
    private MembersInjector<AbilityButton> abilityButtonInjector;
    private Provider<LevelCommand> levelCommandProvider;
    private Provider<ProgressTracker> progressTrackerProvider;
    private Provider<LevelLoadDispatcher> levelLoadDispatcherProvider;
    private MembersInjector<PathfinderPopup> pathfinderPopupInjector;
    private MembersInjector<TokenCounterPopup> tokenCounterPopupInjector;
    private MembersInjector<SolutionCreditsImpl> solutionCreditsInjector;
    private MembersInjector<RestartWithSolutionCommand> restartWithSolutionCommandInjector;
    private MembersInjector<ServerProgressTracker> serverProgressTrackerInjector;
    private MembersInjector<LevelManager> levelManagerInjector;
    private Provider<MenuModel> menuModelProvider;
    private MembersInjector<RewardedAdController> rewardedAdControllerInjector;
    private MembersInjector<MenuModelImpl> menuModelImplInjector;
    private MembersInjector<WarningButton> warningButtonInjector;
    private MembersInjector<StuckPopup> stuckPopupInjector;
    private MembersInjector<PathfinderHudButton> pathfinderHudButtonInjector;
    private MembersInjector<SceneController> sceneControllerInjector;
    private MembersInjector<MessageQueue> messageQueueInjector;
    private MembersInjector<ThemeEditorScene> themeEditorSceneInjector;
    /**
     * The FCM provider is shared by tokenRefreshHandlerInjector and remoteMessageHandlerInjector,
     * so both handlers get the same FirebaseFCM instance.
     */
    private Provider<FirebaseFCM> fcmProvider;
    private MembersInjector<TokenRefreshHandler> tokenRefreshHandlerInjector;
    private MembersInjector<CloudBackdrop> cloudBackdropInjector;
    private MembersInjector<RemoteMessageHandler> remoteMessageHandlerInjector;
    private MembersInjector<UnlockLevelsPopup> unlockLevelsPopupInjector;
    private MembersInjector<ThemeUnlockRule> themeUnlockRuleInjector;
    private MembersInjector<HudModelImpl> hudModelInjector;
    private MembersInjector<WorldSelectScreen> worldSelectScreenInjector;
    private MembersInjector<WorldSelectBackground> worldSelectBackgroundInjector;
    private MembersInjector<SkyBackdrop> skyBackdropInjector;
    private MembersInjector<ExitSpawnSystem> exitSpawnSystemInjector;
    private MembersInjector<SweepEffect> sweepEffectInjector;

    /**
     * Only Builder.build calls this private constructor, so every component comes from builder()
     * or create().
     */
    private AppComponent(AppComponent.Builder builder) {
        // This check runs only when the JVM has assertions enabled; otherwise the null check is
        // skipped.
        assert builder != null;
        // initialize must run first because initialize2 reads many fields that only initialize
        // assigns, for example fontAProvider, spriteBatchProvider, gameProvider and
        // restClientProvider. With the calls reversed, those arguments would be null when the
        // injectors are created.
        this.initialize(builder);
        this.initialize2(builder);
    }

    /**
     * Returns a new Builder. It has no configuration methods, so build is its only use.
     */
    public static AppComponent.Builder builder() {
        return new AppComponent.Builder();
    }

    /**
     * Shorthand for builder().build(). Each call returns a new component with its own providers,
     * so two components never share instances.
     */
    public static GameComponent create() {
        return builder().build();
    }

    /**
     * Assigns each field in dependency order. A provider is wrapped with DoubleCheck.provider
     * before anything reads it. DoubleCheck calls the wrapped factory's get on the first get,
     * caches the result, and synchronizes that first call, so concurrent first calls still produce
     * one instance.
     */
    private void initialize(Builder builder) {
        this.gameProvider = DoubleCheck.provider(SecondaryTimerProvider.create());
        // gameProvider and audioProvider have the same type, com.badlogic.gdx.InputMultiplexer. Swapping
        // SecondaryTimerProvider and TimerProvider here, or swapping the two fields in any
        // injector argument list below, still compiles, so only the names keep them apart.
        // getTimer hands out the object from gameProvider, not the one from audioProvider.
        this.audioProvider = DoubleCheck.provider(TimerProvider.create());
        // The event dispatcher is built early because most injectors assigned below take
        // eventDispatcherProvider, as does idleTimeoutProvider.
        this.eventDispatcherProvider = DoubleCheck.provider(CollectionProvider.create());
        this.jsonProvider = DoubleCheck.provider(JsonProvider.create());
        this.dialogsProvider = DoubleCheck.provider(DialogsProvider.create());
        this.spriteBatchProvider = DoubleCheck.provider(SpriteBatchProvider.create());
        this.shapeRendererProvider = DoubleCheck.provider(ShapeRendererProvider.create());
        // The asset manager has to be assigned before the seven font providers below, the two
        // region providers, soundManagerProvider and many injectors, because each is given this
        // field's current value.
        this.assetManagerProvider = DoubleCheck.provider(AssetManagerFactory.create());
        // The seven font fields and regionBProvider and regionGProvider all share the type
        // com.badlogic.gdx.graphics.g2d.TextureAtlas, and each factory is given the one asset manager. A font
        // passed in the wrong position of an argument list compiles without complaint, so check
        // the order against the injector's create parameters.
        this.fontAProvider = DoubleCheck.provider(RegionHFactory.create(assetManagerProvider));
        this.fontBProvider = DoubleCheck.provider(RegionIFactory.create(assetManagerProvider));
        this.fontCProvider = DoubleCheck.provider(RegionDFactory.create(assetManagerProvider));
        this.fontDProvider = DoubleCheck.provider(RegionFFactory.create(assetManagerProvider));
        this.fontEProvider = DoubleCheck.provider(RegionJFactory.create(assetManagerProvider));
        this.fontFProvider = DoubleCheck.provider(RegionCFactory.create(assetManagerProvider));
        this.fontGProvider = DoubleCheck.provider(RegionEFactory.create(assetManagerProvider));
        // Preferences come before musicPlayerProvider and soundManagerProvider, which take the
        // preferences provider as an argument. Because of DoubleCheck, the first
        // soundManagerProvider.get() triggers the preferences get and the asset-manager get.
        this.gdxPreferencesProvider = DoubleCheck.provider(PreferencesProvider.create());
        this.musicPlayerProvider = DoubleCheck.provider(StorageProvider.create(gdxPreferencesProvider));
        this.soundManagerProvider =
                DoubleCheck.provider(
                        PhysicsWorldProvider.create(gdxPreferencesProvider, assetManagerProvider));
        // Localized strings must exist before gameDialogsProvider, the ModelAProvider result, and
        // messageQueueProvider, the ModelBProvider result further down. Both take
        // localizedStringsProvider.
        this.localizedStringsProvider = DoubleCheck.provider(ConfigProvider.create());
        this.gameDialogsProvider = DoubleCheck.provider(ModelAProvider.create(localizedStringsProvider));
        this.accountHolderProvider = DoubleCheck.provider(AccountHolderProvider.create());
        this.entityFactoryProvider = DoubleCheck.provider(ScenePlayProvider.create());
        this.prefabListProvider = DoubleCheck.provider(PrefabListProvider.create());
        this.analyticsProvider = DoubleCheck.provider(AnalyticsFactory.create());
        // The large camera is assigned first so that LargeViewportProvider can be given it. Every
        // consumer of viewportProvider therefore sees the same camera that consumers of
        // largeCameraProvider receive.
        this.largeCameraProvider = DoubleCheck.provider(LargeCameraProvider.create());
        this.viewportProvider = DoubleCheck.provider(LargeViewportProvider.create(largeCameraProvider));
        this.assetLoaderProvider = DoubleCheck.provider(SaveDataFactory.create());
        this.sessionManagerProvider = DoubleCheck.provider(SessionManagerProvider.create());
        // googleAuthServiceProvider and facebookAuthServiceProvider both provide
        // GoogleAuthService. They are told apart only by which factory built them, so their order
        // in argument lists such as the splash, warning-icon and warning-button injectors matters.
        this.googleAuthServiceProvider = DoubleCheck.provider(GoogleSignInControllerProvider.create());
        this.facebookAuthServiceProvider = DoubleCheck.provider(FacebookLoginManagerProvider.create());
        // The splash injector receives nine providers, and the first get on each happens only when
        // injectMembers needs it. Injecting a SplashScene is therefore the first point at which
        // these services may be created.
        this.splashSceneInjector =
                SplashSceneInjector.create(
                        viewportProvider,
                        assetManagerProvider,
                        eventDispatcherProvider,
                        spriteBatchProvider,
                        gdxPreferencesProvider,
                        assetLoaderProvider,
                        sessionManagerProvider,
                        googleAuthServiceProvider,
                        facebookAuthServiceProvider);
        // levelRegistryProvider goes to gameControllerInjector, gameSceneInjector,
        // playSceneInjector and serverProgressTrackerInjector.
        this.levelRegistryProvider = DoubleCheck.provider(LevelRegistryProvider.create());
        this.analyticsListenerProvider = DoubleCheck.provider(ServiceFactory.create());
        this.purchaseManagerProvider = DoubleCheck.provider(PurchaseManagerProvider.create());
        this.purchasesProvider = DoubleCheck.provider(PurchasesProvider.create());
        this.restClientProvider = DoubleCheck.provider(PoolProvider.create());
        // IdleTimeout depends on the dispatcher and the game dialogs, so both must be assigned
        // above. Its first get also calls get on both of them.
        this.idleTimeoutProvider =
                DoubleCheck.provider(UnitProvider.create(eventDispatcherProvider, gameDialogsProvider));
        // InputDispatcher is built from gameProvider, the multiplexer that getTimer returns, not
        // from audioProvider.
        this.inputDispatcherProvider = DoubleCheck.provider(UnitControllerProvider.create(gameProvider));
        this.tokenRefreshHandlerProvider = DoubleCheck.provider(DataStoreProvider.create());
        this.remoteMessageHandlerProvider = DoubleCheck.provider(UnitsProvider.create());
        // GameController gets fourteen providers here, among them the input dispatcher, idle
        // timeout, token-refresh and remote-message handlers, rest client and purchase services.
        // Everything it uses is therefore shared with the scenes through the same cached
        // instances.
        this.gameControllerInjector =
                GameControllerInjector.create(
                        eventDispatcherProvider,
                        spriteBatchProvider,
                        musicPlayerProvider,
                        assetManagerProvider,
                        accountHolderProvider,
                        levelRegistryProvider,
                        analyticsListenerProvider,
                        purchaseManagerProvider,
                        purchasesProvider,
                        restClientProvider,
                        idleTimeoutProvider,
                        inputDispatcherProvider,
                        tokenRefreshHandlerProvider,
                        remoteMessageHandlerProvider);
        // The level catalog, solution credits, rewarded-ad, HUD, finished-levels and message-queue
        // providers are all assigned here because gameSceneInjector, just below, takes each of
        // them.
        this.levelCatalogProvider = DoubleCheck.provider(LevelCatalogProvider.create());
        this.solutionCreditsProvider = DoubleCheck.provider(SolutionCreditsProvider.create());
        // This unqualified RewardedAdControllerFactory is not imported, so it resolves to the
        // class of that name in this package. The one used later for rewardedAdControllerInjector
        // is written in full as com.landaza.acorn.services.RewardedAdControllerFactory.
        this.rewardedAdControllerProvider = DoubleCheck.provider(RewardedAdControllerFactory.create());
        this.hudModelProvider = DoubleCheck.provider(HudModelProvider.create());
        this.finishedLevelsStoreProvider = DoubleCheck.provider(FinishedLevelsStoreProvider.create());
        this.messageQueueProvider = DoubleCheck.provider(ModelBProvider.create(localizedStringsProvider));
        // The imported GameSceneFactory from scene.gameplay returns a MembersInjector here, not a
        // scene. It takes twenty-two providers, and several of them share a type (the two cameras
        // are not among them, but assetManager-dependent atlases and similar are elsewhere), so
        // the argument order must match its create parameters exactly.
        this.gameSceneInjector =
                GameSceneFactory.create(
                        assetManagerProvider,
                        spriteBatchProvider,
                        musicPlayerProvider,
                        largeCameraProvider,
                        viewportProvider,
                        eventDispatcherProvider,
                        gameProvider,
                        gdxPreferencesProvider,
                        accountHolderProvider,
                        levelCatalogProvider,
                        levelRegistryProvider,
                        solutionCreditsProvider,
                        purchaseManagerProvider,
                        purchasesProvider,
                        sessionManagerProvider,
                        soundManagerProvider,
                        rewardedAdControllerProvider,
                        hudModelProvider,
                        finishedLevelsStoreProvider,
                        assetLoaderProvider,
                        messageQueueProvider,
                        googleAuthServiceProvider);
        // The screen camera and viewport are a separate pair. Scenes that take both
        // viewportProvider and screenViewportProvider get two different viewports.
        this.screenCameraProvider = DoubleCheck.provider(ScreenCameraProvider.create());
        this.screenViewportProvider = DoubleCheck.provider(ScreenViewportProvider.create(screenCameraProvider));
        // ConfigFactory supplies the TutorialView instance that playSceneInjector receives.
        // inject(TutorialView) is a separate path that fills a TutorialView's own fields through
        // tutorialViewInjector.
        this.tutorialViewProvider = DoubleCheck.provider(ConfigFactory.create());
        this.levelLifecycleProvider = DoubleCheck.provider(LevelLifecycleFactory.create());
        // PlayScene2 takes two atlases, fontA in second position and fontF in fourteenth. Both
        // have the TextureAtlas type, so a swap would compile and show the wrong atlas.
        this.playSceneInjector =
                PlaySceneMembersInjector2.create(
                        spriteBatchProvider,
                        fontAProvider,
                        largeCameraProvider,
                        viewportProvider,
                        screenViewportProvider,
                        accountHolderProvider,
                        prefabListProvider,
                        finishedLevelsStoreProvider,
                        eventDispatcherProvider,
                        gdxPreferencesProvider,
                        audioProvider,
                        gameProvider,
                        levelRegistryProvider,
                        fontFProvider,
                        tutorialViewProvider,
                        levelLifecycleProvider);
        // The menu camera is created before menuViewportProvider, which is built much later from
        // it.
        this.menuCameraProvider = DoubleCheck.provider(MenuCameraProvider.create());
        // AModule supplies the AdManager. It is shared by levelSelectSceneInjector and, in
        // initialize2, by rewardedAdControllerInjector.
        this.adManagerProvider = DoubleCheck.provider(AModule.create());
        // The imported GameSceneInjector from scene.game fills the scene.game GameScene. It
        // receives three cameras or viewports plus the screen viewport, so each one's position
        // must match the create parameters.
        this.levelSelectSceneInjector =
                GameSceneInjector.create(
                        menuCameraProvider,
                        largeCameraProvider,
                        viewportProvider,
                        screenViewportProvider,
                        spriteBatchProvider,
                        shapeRendererProvider,
                        gameProvider,
                        fontAProvider,
                        fontFProvider,
                        localizedStringsProvider,
                        levelCatalogProvider,
                        adManagerProvider,
                        assetManagerProvider,
                        levelLifecycleProvider);
        // regionB must be assigned before woodsBackdropInjector on the next line and
        // cloudBackdropInjector in initialize2, which both take it.
        this.regionBProvider = DoubleCheck.provider(RegionBFactory.create(assetManagerProvider));
        this.woodsBackdropInjector = WoodsBackdropInjector.create(viewportProvider, regionBProvider);
        // The hud camera and viewport are assigned here because playSceneImplInjector,
        // editorSceneInjector, gridRendererInjector, levelRendererInjector and
        // levelPlaySceneInjector take them.
        this.hudCameraProvider = DoubleCheck.provider(HudCameraProvider.create());
        this.hudViewportProvider = DoubleCheck.provider(HudViewportProvider.create(hudCameraProvider));
        // Written in full because the unqualified PlaySceneMembersInjector in this file is the
        // imported scene.main class, used for levelPlaySceneInjector. This one comes from
        // scene.play and also takes shapeRenderer and eventDispatcher.
        this.playSceneImplInjector =
                com.landaza.acorn.scene.play.PlaySceneMembersInjector.create(
                        hudCameraProvider,
                        hudViewportProvider,
                        largeCameraProvider,
                        viewportProvider,
                        spriteBatchProvider,
                        shapeRendererProvider,
                        fontCProvider,
                        fontDProvider,
                        fontEProvider,
                        entityFactoryProvider,
                        eventDispatcherProvider,
                        audioProvider);
        // regionG is assigned before forestBackdropInjector and skyBackdropInjector, which both
        // take it.
        this.regionGProvider = DoubleCheck.provider(RegionGFactory.create(assetManagerProvider));
        // Written in full because the imported WoodsBackdropInjector belongs to scene.backdrop.
        // This one fills scene.game.backdrop.WoodsBackdrop.
        this.forestBackdropInjector = com.landaza.acorn.scene.game.backdrop.WoodsBackdropInjector.create(viewportProvider, regionGProvider);
        this.backdropBaseInjector = BackdropBaseInjector.create(viewportProvider);
        // TreeBackdrop takes fontF and GroundTiles takes fontC and fontG, all the same
        // TextureAtlas type, so each backdrop's atlas is chosen only by which field is passed.
        this.treeBackdropInjector = TreeBackdropInjector.create(viewportProvider, fontFProvider);
        this.groundTilesInjector =
                GroundTilesInjector.create(viewportProvider, fontCProvider, fontGProvider);
        this.snowfallInjector = SnowfallInjector.create(viewportProvider);
        this.leavesInjector = LeavesInjector.create(viewportProvider);
        // The editor scene is the only injector given fontBProvider.
        this.editorSceneInjector =
                EditorSceneMembersInjector.create(
                        spriteBatchProvider,
                        shapeRendererProvider,
                        eventDispatcherProvider,
                        gameProvider,
                        hudCameraProvider,
                        largeCameraProvider,
                        viewportProvider,
                        hudViewportProvider,
                        fontBProvider,
                        prefabListProvider,
                        accountHolderProvider,
                        levelCatalogProvider);
        this.gridRendererInjector = GridRendererFactory.create(hudCameraProvider);
        this.groundRendererInjector =
                GroundRendererFactory.create(viewportProvider, shapeRendererProvider);
        // The level renderer receives six atlases in the order C, D, E, F, A, G, while
        // entityFactoryInjector below uses C, D, G, E, F, A. A list copied from one call to the
        // other would still compile but wire the wrong atlases.
        this.levelRendererInjector =
                LevelRendererFactory.create(
                        fontCProvider,
                        fontDProvider,
                        fontEProvider,
                        fontFProvider,
                        fontAProvider,
                        fontGProvider,
                        hudViewportProvider);
        // assetLoaderProvider (built by SaveDataFactory) hands out a shared AssetLoader. This
        // injector instead fills an AssetLoader passed to inject with the asset manager and
        // gameProvider.
        this.assetLoaderInjector = AssetLoaderFactory.create(assetManagerProvider, gameProvider);
        this.soundToggleInjector = SoundToggle_Factory.create(soundManagerProvider, fontAProvider);
        this.musicToggleButtonInjector =
                MusicToggleButtonMembersInjector.create(musicPlayerProvider, fontAProvider);
        // The settings dialog gets fontA, the game dialogs, the account holder, the strings and
        // the preferences. The sound and music toggles above share fontA but each takes its own
        // audio service.
        this.settingsDialogInjector =
                SettingsDialog_Factory.create(
                        fontAProvider,
                        gameDialogsProvider,
                        accountHolderProvider,
                        localizedStringsProvider,
                        gdxPreferencesProvider);
        this.levelMapViewInjector =
                LevelMapViewInjector.create(fontCProvider, fontAProvider, levelLifecycleProvider);
        // Assigned only now, after menuCameraProvider, because the next injector is the first to
        // need the menu viewport.
        this.menuViewportProvider = DoubleCheck.provider(MenuViewportProvider.create(menuCameraProvider));
        // SceneMembersInjector fills LevelSelectScreen with both the menu viewport and the screen
        // viewport, so those two Viewport arguments must not be exchanged.
        this.levelSelectScreenInjector =
                SceneMembersInjector.create(
                        prefabListProvider,
                        menuViewportProvider,
                        menuCameraProvider,
                        eventDispatcherProvider,
                        accountHolderProvider,
                        finishedLevelsStoreProvider,
                        levelCatalogProvider,
                        levelLifecycleProvider,
                        spriteBatchProvider,
                        screenViewportProvider);
        // PlayInjector fills an EntityFactory passed to inject. entityFactoryProvider
        // (ScenePlayProvider) separately provides the shared EntityFactory that the play and
        // tutorial scenes receive.
        this.entityFactoryInjector =
                PlayInjector.create(
                        prefabListProvider,
                        fontCProvider,
                        fontDProvider,
                        fontGProvider,
                        fontEProvider,
                        fontFProvider,
                        fontAProvider);
        // MainMenuScene and ThemeEditorScene take the same seven providers in the same order, so
        // the two scenes share every dependency.
        this.mainMenuSceneInjector =
                MainMenuScene_MembersInjector.create(
                        gameProvider,
                        spriteBatchProvider,
                        screenViewportProvider,
                        assetManagerProvider,
                        fontAProvider,
                        eventDispatcherProvider,
                        accountHolderProvider);
        this.playPreviewSceneInjector =
                PlaySceneMembersInjector3.create(
                        spriteBatchProvider,
                        fontAProvider,
                        largeCameraProvider,
                        viewportProvider,
                        screenViewportProvider,
                        accountHolderProvider,
                        prefabListProvider,
                        eventDispatcherProvider,
                        audioProvider,
                        gameProvider,
                        fontFProvider);
        this.analyticsLevelListenerInjector =
                AnalyticsLevelListenerInjector.create(eventDispatcherProvider, analyticsProvider);
        // MainSceneInjector fills RegressionTestScene with the same eleven providers that
        // playPreviewSceneInjector passes, in the same order, plus the level catalog at the end.
        this.regressionTestSceneInjector =
                MainSceneInjector.create(
                        spriteBatchProvider,
                        fontAProvider,
                        largeCameraProvider,
                        viewportProvider,
                        screenViewportProvider,
                        accountHolderProvider,
                        prefabListProvider,
                        eventDispatcherProvider,
                        audioProvider,
                        gameProvider,
                        fontFProvider,
                        levelCatalogProvider);
        // This unqualified PlaySceneMembersInjector is the imported scene.main class. Its list
        // matches playSceneImplInjector's without shapeRenderer and eventDispatcher.
        this.levelPlaySceneInjector =
                PlaySceneMembersInjector.create(
                        hudCameraProvider,
                        hudViewportProvider,
                        largeCameraProvider,
                        viewportProvider,
                        spriteBatchProvider,
                        fontCProvider,
                        fontDProvider,
                        fontEProvider,
                        entityFactoryProvider,
                        audioProvider);
        // inputSuspenderProvider feeds the purchase manager, Google sign-in and Facebook login
        // injectors, so all three share one InputSuspender.
        this.inputSuspenderProvider = DoubleCheck.provider(CoreServiceFactory.create());
        this.productCatalogProvider = DoubleCheck.provider(ProductCatalogProvider.create());
        // The product catalog is assigned on the previous line because this injector is its only
        // user.
        this.purchaseManagerInjector =
                PurchaseManagerInjector.create(
                        purchasesProvider,
                        restClientProvider,
                        gameDialogsProvider,
                        inputSuspenderProvider,
                        productCatalogProvider);
        this.restSessionManagerInjector =
                RestSessionManagerFactory.create(restClientProvider, gdxPreferencesProvider);
        // These five injectors take only the rest client: FinishedLevelsStoreImpl,
        // AccountHolderImpl, SceneModelImpl, PurchasesImpl and RestSessionManager, which also
        // takes preferences.
        this.finishedLevelsStoreInjector =
                FinishedLevelsStoreMembersInjector.create(restClientProvider);
        this.accountHolderInjector = AccountHolderFactory.create(restClientProvider);
        this.levelRegistryInjector = SceneModelImplMembersInjector.createInjector(restClientProvider);
        this.purchasesInjector = PurchasesMembersInjector.create(restClientProvider);
        this.googleSignInControllerInjector =
                GoogleSignInControllerFactory.create(
                        gdxPreferencesProvider,
                        restClientProvider,
                        localizedStringsProvider,
                        inputSuspenderProvider);
        this.googlePlayButtonInjector =
                GooglePlayButtonMembersInjector.create(googleAuthServiceProvider, localizedStringsProvider);
        // WarningIcon gets the Google provider first and the Facebook provider second. Since both
        // have type GoogleAuthService, only this order separates them.
        this.warningIconInjector =
                WarningIcon_Factory.create(
                        googleAuthServiceProvider,
                        facebookAuthServiceProvider,
                        localizedStringsProvider,
                        gameDialogsProvider);
        this.restorePurchasesButtonInjector =
                RestorePurchasesButtonMembersInjector.create(
                        localizedStringsProvider,
                        purchaseManagerProvider,
                        gameDialogsProvider,
                        purchasesProvider);
        this.placementToolInjector = PlacementToolInjector.createInjector(prefabListProvider);
        this.facebookButtonInjector =
                FacebookButtonMembersInjector.create(facebookAuthServiceProvider, localizedStringsProvider);
        // FacebookLoginManager takes the same four providers as GoogleSignInController, in a
        // different order: preferences, rest client, strings, then input suspender.
        this.facebookLoginManagerInjector =
                FacebookLoginManagerInjector.create(
                        gdxPreferencesProvider, restClientProvider, localizedStringsProvider, inputSuspenderProvider);
    }

    /**
     * Continues initialize and relies on it having run, because almost every injector here reads
     * providers that initialize assigned, such as spriteBatchProvider, gameProvider, fontAProvider
     * and restClientProvider.
     */
    private void initialize2(Builder builder) {
        // The shader has to be assigned before inputSuspenderInjector on the next line and before
        // worldSelectBackgroundInjector near the end of this method.
        this.grayscaleShaderProvider = DoubleCheck.provider(GrayscaleShaderProvider.create());
        this.inputSuspenderInjector =
                InputSuspenderInjector.create(
                        grayscaleShaderProvider, spriteBatchProvider, gameProvider);
        this.twoStateButtonInjector = TwoStateButtonMembersInjector.create(fontAProvider);
        this.tutorialViewInjector =
                TutorialViewMembersInjector.create(
                        gdxPreferencesProvider,
                        assetManagerProvider,
                        screenViewportProvider,
                        fontAProvider,
                        localizedStringsProvider);
        // The world camera and viewport are used only by tutorialLevelSceneInjector, in place of
        // the hud pair that levelPlaySceneInjector takes.
        this.worldCameraProvider = DoubleCheck.provider(WorldCameraProvider.create());
        this.worldViewportProvider = DoubleCheck.provider(WorldViewportProvider.create(worldCameraProvider));
        // Same shape as levelPlaySceneInjector, but the world camera and viewport take the first
        // two positions, in place of the hud pair.
        this.tutorialLevelSceneInjector =
                TutorialLevelSceneMembersInjector.create(
                        worldCameraProvider,
                        worldViewportProvider,
                        largeCameraProvider,
                        viewportProvider,
                        spriteBatchProvider,
                        fontCProvider,
                        fontDProvider,
                        fontEProvider,
                        entityFactoryProvider,
                        audioProvider);
        this.tutorialScreenInjector =
                TutorialScreenMembersInjector.create(
                        assetManagerProvider, prefabListProvider, eventDispatcherProvider, fontAProvider);
        this.abilityButtonInjector = AbilityButtonMembersInjector.create(fontAProvider);
        // The level command, progress tracker and level-load dispatcher are assigned together
        // because the popups below and several injectors take them.
        this.levelCommandProvider = DoubleCheck.provider(LevelCommandFactory.create());
        this.progressTrackerProvider = DoubleCheck.provider(ProgressTrackerFactory.create());
        this.levelLoadDispatcherProvider = DoubleCheck.provider(LevelLoadDispatcherFactory.create());
        // The pathfinder popup takes ten providers. The last five (rewarded ads, event dispatcher,
        // purchase manager, music player, sound manager) appear in the same order in
        // unlockLevelsPopupInjector.
        this.pathfinderPopupInjector =
                PathfinderPopupMembersInjector.create(
                        fontAProvider,
                        localizedStringsProvider,
                        levelCommandProvider,
                        progressTrackerProvider,
                        levelLoadDispatcherProvider,
                        rewardedAdControllerProvider,
                        eventDispatcherProvider,
                        purchaseManagerProvider,
                        musicPlayerProvider,
                        soundManagerProvider);
        this.tokenCounterPopupInjector =
                TokenCounterPopupFactory.create(fontAProvider, assetManagerProvider);
        this.solutionCreditsInjector =
                SolutionCreditsMembersInjector.create(restClientProvider);
        // Restarting with a solution takes the solution credits, the progress tracker and the
        // event dispatcher, all of which are already assigned.
        this.restartWithSolutionCommandInjector =
                RestartWithSolutionCommandFactory.create(
                        solutionCreditsProvider, progressTrackerProvider, eventDispatcherProvider);
        this.serverProgressTrackerInjector =
                ServerProgressTrackerFactory.create(levelRegistryProvider);
        this.levelManagerInjector =
                LevelManagerInjector.create(levelLoadDispatcherProvider, eventDispatcherProvider);
        // The menu model must exist before the next line, because rewardedAdControllerInjector
        // takes it together with adManagerProvider.
        this.menuModelProvider = DoubleCheck.provider(MenuModelProvider.create());
        // Written in full to reach the services package class. The unqualified
        // RewardedAdControllerFactory earlier resolves to this package's class and builds
        // rewardedAdControllerProvider.
        this.rewardedAdControllerInjector =
                com.landaza.acorn.services.RewardedAdControllerFactory.create(adManagerProvider, menuModelProvider);
        this.menuModelImplInjector = MenuModelImplMembersInjector.createInjector(restClientProvider);
        this.warningButtonInjector =
                WarningButtonMembersInjector.create(
                        googleAuthServiceProvider, facebookAuthServiceProvider);
        // StuckPopup's list differs from the other popups: strings come before fontA, and it takes
        // preferences and no purchase or sound services.
        this.stuckPopupInjector =
                StuckPopupFactory.create(
                        localizedStringsProvider,
                        fontAProvider,
                        gdxPreferencesProvider,
                        levelLoadDispatcherProvider,
                        levelCommandProvider,
                        progressTrackerProvider);
        this.pathfinderHudButtonInjector =
                PathfinderHudButtonMembersInjector.create(
                        progressTrackerProvider, fontAProvider, assetManagerProvider);
        // gameProvider::get is a bound method reference, so gameProvider is evaluated now and must
        // be non-null here, or Java throws NullPointerException. Each later get forwards to the
        // same DoubleCheck, so SceneController sees the multiplexer that getTimer returns.
        this.sceneControllerInjector =
                SceneControllerFactory.create(
                        analyticsProvider, eventDispatcherProvider, gameProvider::get);
        this.messageQueueInjector =
                MessageQueueMembersInjector.create(restClientProvider);
        this.themeEditorSceneInjector =
                ThemeEditorScene_MembersInjector.create(
                        gameProvider,
                        spriteBatchProvider,
                        screenViewportProvider,
                        assetManagerProvider,
                        fontAProvider,
                        eventDispatcherProvider,
                        accountHolderProvider);
        // FCM is assigned before tokenRefreshHandlerInjector and remoteMessageHandlerInjector, its
        // two consumers.
        this.fcmProvider = DoubleCheck.provider(FirebaseFcmProvider.create());
        this.tokenRefreshHandlerInjector =
                TokenRefreshHandlerMembersInjector.create(
                        accountHolderProvider, restClientProvider, fcmProvider);
        this.cloudBackdropInjector =
                CloudBackdropInjector.create(
                        viewportProvider, regionBProvider, assetManagerProvider);
        this.remoteMessageHandlerInjector =
                RemoteMessageHandlerMembersInjector.create(fcmProvider);
        // Shares the last five providers of pathfinderPopupInjector and takes the level lifecycle
        // where that popup takes the level command and progress tracker.
        this.unlockLevelsPopupInjector =
                UnlockLevelsPopupFactory.create(
                        fontAProvider,
                        localizedStringsProvider,
                        levelLoadDispatcherProvider,
                        levelLifecycleProvider,
                        rewardedAdControllerProvider,
                        eventDispatcherProvider,
                        purchaseManagerProvider,
                        musicPlayerProvider,
                        soundManagerProvider);
        // ThemeUnlockRule reads the HUD model, purchases, the level catalog, the account holder
        // and finished levels, which are all assigned in initialize.
        this.themeUnlockRuleInjector =
                ThemeUnlockRuleFactory.create(
                        hudModelProvider,
                        purchasesProvider,
                        levelCatalogProvider,
                        accountHolderProvider,
                        finishedLevelsStoreProvider);
        this.hudModelInjector = HudModelImplMembersInjector.createInjector(restClientProvider);
        // The world-select screen takes fifteen providers. It gets both screenViewportProvider and
        // viewportProvider, as well as largeCameraProvider, so the positions of the Viewport
        // arguments matter.
        this.worldSelectScreenInjector =
                WorldSelectScreenMembersInjector.create(
                        assetManagerProvider,
                        spriteBatchProvider,
                        localizedStringsProvider,
                        screenViewportProvider,
                        largeCameraProvider,
                        viewportProvider,
                        gameProvider,
                        finishedLevelsStoreProvider,
                        levelCatalogProvider,
                        eventDispatcherProvider,
                        soundManagerProvider,
                        messageQueueProvider,
                        gameDialogsProvider,
                        levelLifecycleProvider,
                        fontAProvider);
        // The grayscale shader goes to this background and to inputSuspenderInjector, so the two
        // share one ShaderProgram.
        this.worldSelectBackgroundInjector =
                WorldSelectBackgroundFactory.create(
                        spriteBatchProvider, levelLifecycleProvider, grayscaleShaderProvider);
        this.skyBackdropInjector =
                SkyBackdropInjector.create(
                        viewportProvider, regionGProvider);
        this.exitSpawnSystemInjector =
                ExitSpawnSystemInjector.create(entityFactoryProvider);
        // The sweep effect takes the shape renderer with the large viewport and camera. It draws
        // in the same space as scenes that use viewportProvider.
        this.sweepEffectInjector =
                SweepEffectFactory.create(
                        shapeRendererProvider, viewportProvider, largeCameraProvider);
    }

    /**
     * Returns the cached multiplexer. Repeated calls return the same object, and the first call
     * creates it if no injector has done so yet.
     */
    @Override
    public com.badlogic.gdx.InputMultiplexer getTimer() {
        return gameProvider.get();
    }

    @Override
    public EventDispatcher<GameEvent> getEventDispatcher() {
        return eventDispatcherProvider.get();
    }

    @Override
    public Json getJson() {
        return jsonProvider.get();
    }

    /**
     * Returns the same atlas that every injector given fontAProvider receives. The first get
     * anywhere triggers RegionHFactory through DoubleCheck, and later calls reuse the result.
     */
    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontA() {
        return fontAProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontB() {
        return fontBProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontC() {
        return fontCProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontD() {
        return fontDProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontE() {
        return fontEProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontF() {
        return fontFProvider.get();
    }

    @Override
    public com.badlogic.gdx.graphics.g2d.TextureAtlas getFontG() {
        return fontGProvider.get();
    }

    /**
     * Returns the single asset manager that the atlas providers, the sound manager and many
     * injectors were built from.
     */
    @Override
    public com.badlogic.gdx.assets.AssetManager getAssetManager() {
        return assetManagerProvider.get();
    }

    @Override
    public SoundManager getSoundManager() {
        return soundManagerProvider.get();
    }

    @Override
    public GameDialogs getGameDialogs() {
        return gameDialogsProvider.get();
    }

    @Override
    public EntityFactory getEntityFactory() {
        return entityFactoryProvider.get();
    }

    @Override
    public PrefabList getPrefabList() {
        return prefabListProvider.get();
    }

    @Override
    public FirebaseAnalytics getAnalytics() {
        return analyticsProvider.get();
    }

    /**
     * Each inject overload hands the object to its injector, which writes the dependencies held by
     * that injector's providers into the object. Injecting the same object twice writes its fields
     * again with the same cached instances.
     */
    @Override
    public void inject(SplashScene splashScene) {
        splashSceneInjector.injectMembers(splashScene);
    }

    /**
     * The controller is stored only after injectMembers returns, so if injection throws,
     * gameController() keeps its earlier value.
     */
    @Override
    public void inject(GameController gameController) {
        gameControllerInjector.injectMembers(gameController);
        this.gameController = gameController;
    }

    /**
     * Returns null until inject(GameController) has run. After that it returns the most recently
     * injected controller.
     */
    @Override
    public GameController gameController() {
        return gameController;
    }

    /**
     * Overload resolution picks between this method and the scene.game GameScene overload by the
     * argument's compile-time type, so a reference declared as the wrong GameScene reaches the
     * other injector.
     */
    @Override
    public void inject(GameScene gameScene) {
        gameSceneInjector.injectMembers(gameScene);
    }

    @Override
    public void inject(PlayScene2 playScene) {
        playSceneInjector.injectMembers(playScene);
    }

    @Override
    public void inject(com.landaza.acorn.scene.game.GameScene levelSelectScene) {
        levelSelectSceneInjector.injectMembers(levelSelectScene);
    }

    @Override
    public void inject(WoodsBackdrop woodsBackdrop) {
        woodsBackdropInjector.injectMembers(woodsBackdrop);
    }

    @Override
    public void inject(PlaySceneImpl playScene) {
        playSceneImplInjector.injectMembers(playScene);
    }

    /**
     * The fully qualified parameter separates this overload from inject(WoodsBackdrop) above,
     * which takes the scene.backdrop class.
     */
    @Override
    public void inject(com.landaza.acorn.scene.game.backdrop.WoodsBackdrop forestBackdrop) {
        forestBackdropInjector.injectMembers(forestBackdrop);
    }

    @Override
    public void inject(TreeBackdrop treeBackdrop) {
        treeBackdropInjector.injectMembers(treeBackdrop);
    }

    @Override
    public void inject(GroundTiles groundTiles) {
        groundTilesInjector.injectMembers(groundTiles);
    }

    @Override
    public void inject(Snowfall snowfall) {
        snowfallInjector.injectMembers(snowfall);
    }

    @Override
    public void inject(Leaves leaves) {
        leavesInjector.injectMembers(leaves);
    }

    @Override
    public void inject(EditorScene editorScene) {
        editorSceneInjector.injectMembers(editorScene);
    }

    @Override
    public void inject(GridRenderer gridRenderer) {
        gridRendererInjector.injectMembers(gridRenderer);
    }

    @Override
    public void inject(GroundRenderer groundRenderer) {
        groundRendererInjector.injectMembers(groundRenderer);
    }

    @Override
    public void inject(LevelRenderer levelRenderer) {
        levelRendererInjector.injectMembers(levelRenderer);
    }

    @Override
    public void inject(AssetLoader assetLoader) {
        assetLoaderInjector.injectMembers(assetLoader);
    }

    @Override
    public void inject(SoundToggle soundToggle) {
        soundToggleInjector.injectMembers(soundToggle);
    }

    @Override
    public void inject(MusicToggleButton musicToggleButton) {
        musicToggleButtonInjector.injectMembers(musicToggleButton);
    }

    @Override
    public void inject(SettingsDialog settingsDialog) {
        settingsDialogInjector.injectMembers(settingsDialog);
    }

    @Override
    public void inject(LevelMapView levelMapView) {
        levelMapViewInjector.injectMembers(levelMapView);
    }

    @Override
    public void inject(LevelSelectScreen levelSelectScreen) {
        levelSelectScreenInjector.injectMembers(levelSelectScreen);
    }

    @Override
    public void inject(EntityFactory entityFactory) {
        entityFactoryInjector.injectMembers(entityFactory);
    }

    @Override
    public void inject(MainMenuScene mainMenuScene) {
        mainMenuSceneInjector.injectMembers(mainMenuScene);
    }

    @Override
    public void inject(PlayScene3 playPreviewScene) {
        playPreviewSceneInjector.injectMembers(playPreviewScene);
    }

    @Override
    public void inject(AnalyticsLevelListener analyticsLevelListener) {
        analyticsLevelListenerInjector.injectMembers(analyticsLevelListener);
    }

    @Override
    public void inject(RegressionTestScene regressionTestScene) {
        regressionTestSceneInjector.injectMembers(regressionTestScene);
    }

    @Override
    public void inject(LevelPlayScene levelPlayScene) {
        levelPlaySceneInjector.injectMembers(levelPlayScene);
    }

    /**
     * Fills a PurchaseManager the caller passes in. The shared purchaseManagerProvider instance is
     * a separate object unless the caller passes that instance here.
     */
    @Override
    public void inject(PurchaseManager purchaseManager) {
        purchaseManagerInjector.injectMembers(purchaseManager);
    }

    @Override
    public void inject(RestSessionManager restSessionManager) {
        restSessionManagerInjector.injectMembers(restSessionManager);
    }

    @Override
    public void inject(FinishedLevelsStoreImpl finishedLevelsStoreImpl) {
        finishedLevelsStoreInjector.injectMembers(finishedLevelsStoreImpl);
    }

    @Override
    public void inject(AccountHolderImpl accountHolderImpl) {
        accountHolderInjector.injectMembers(accountHolderImpl);
    }

    @Override
    public void inject(SceneModelImpl levelRegistryImpl) {
        levelRegistryInjector.injectMembers(levelRegistryImpl);
    }

    @Override
    public void inject(PurchasesImpl purchasesImpl) {
        purchasesInjector.injectMembers(purchasesImpl);
    }

    @Override
    public void inject(GoogleSignInController googleSignInController) {
        googleSignInControllerInjector.injectMembers(googleSignInController);
    }

    @Override
    public void inject(GooglePlayButton googlePlayButton) {
        googlePlayButtonInjector.injectMembers(googlePlayButton);
    }

    @Override
    public void inject(WarningIcon warningIcon) {
        warningIconInjector.injectMembers(warningIcon);
    }

    @Override
    public void inject(RestorePurchasesButton restorePurchasesButton) {
        restorePurchasesButtonInjector.injectMembers(restorePurchasesButton);
    }

    @Override
    public void inject(PlacementTool placementTool) {
        placementToolInjector.injectMembers(placementTool);
    }

    @Override
    public void inject(FacebookButton facebookButton) {
        facebookButtonInjector.injectMembers(facebookButton);
    }

    @Override
    public void inject(FacebookLoginManager facebookLoginManager) {
        facebookLoginManagerInjector.injectMembers(facebookLoginManager);
    }

    /**
     * Fills an InputSuspender with the grayscale shader, the sprite batch and gameProvider.
     * inputSuspenderProvider (CoreServiceFactory) independently provides the shared one.
     */
    @Override
    public void inject(InputSuspender inputSuspender) {
        inputSuspenderInjector.injectMembers(inputSuspender);
    }

    @Override
    public void inject(TwoStateButton twoStateButton) {
        twoStateButtonInjector.injectMembers(twoStateButton);
    }

    @Override
    public void inject(TutorialView tutorialView) {
        tutorialViewInjector.injectMembers(tutorialView);
    }

    @Override
    public void inject(TutorialLevelScene tutorialLevelScene) {
        tutorialLevelSceneInjector.injectMembers(tutorialLevelScene);
    }

    @Override
    public void inject(AbilityButton abilityButton) {
        abilityButtonInjector.injectMembers(abilityButton);
    }

    @Override
    public void inject(PathfinderPopup pathfinderPopup) {
        pathfinderPopupInjector.injectMembers(pathfinderPopup);
    }

    @Override
    public void inject(TokenCounterPopup tokenCounterPopup) {
        tokenCounterPopupInjector.injectMembers(tokenCounterPopup);
    }

    @Override
    public void inject(SolutionCreditsImpl solutionCreditsImpl) {
        solutionCreditsInjector.injectMembers(solutionCreditsImpl);
    }

    @Override
    public void inject(RestartWithSolutionCommand restartWithSolutionCommand) {
        restartWithSolutionCommandInjector.injectMembers(restartWithSolutionCommand);
    }

    @Override
    public void inject(ServerProgressTracker serverProgressTracker) {
        serverProgressTrackerInjector.injectMembers(serverProgressTracker);
    }

    @Override
    public void inject(LevelManager levelManager) {
        levelManagerInjector.injectMembers(levelManager);
    }

    /**
     * Fills a RewardedAdController with the ad manager and menu model.
     * rewardedAdControllerProvider, which the popups receive, is built elsewhere by this package's
     * RewardedAdControllerFactory.
     */
    @Override
    public void inject(RewardedAdController rewardedAdController) {
        rewardedAdControllerInjector.injectMembers(rewardedAdController);
    }

    @Override
    public void inject(MenuModelImpl menuModelImpl) {
        menuModelImplInjector.injectMembers(menuModelImpl);
    }

    @Override
    public void inject(WarningButton warningButton) {
        warningButtonInjector.injectMembers(warningButton);
    }

    @Override
    public void inject(StuckPopup stuckPopup) {
        stuckPopupInjector.injectMembers(stuckPopup);
    }

    @Override
    public void inject(PathfinderHudButton pathfinderHudButton) {
        pathfinderHudButtonInjector.injectMembers(pathfinderHudButton);
    }

    // InputDispatcher has no injected members.
    @Override
    public void inject(InputDispatcher inputDispatcher) {
        MembersInjectors.noOp().injectMembers(inputDispatcher);
    }

    /**
     * SceneController's injector was given gameProvider through a method reference, so it reaches
     * the same multiplexer as getTimer.
     */
    @Override
    public void inject(SceneController sceneController) {
        sceneControllerInjector.injectMembers(sceneController);
    }

    @Override
    public void inject(MessageQueue messageQueue) {
        messageQueueInjector.injectMembers(messageQueue);
    }

    @Override
    public void inject(ThemeEditorScene themeEditorScene) {
        themeEditorSceneInjector.injectMembers(themeEditorScene);
    }

    @Override
    public void inject(TokenRefreshHandler tokenRefreshHandler) {
        tokenRefreshHandlerInjector.injectMembers(tokenRefreshHandler);
    }

    @Override
    public void inject(CloudBackdrop cloudBackdrop) {
        cloudBackdropInjector.injectMembers(cloudBackdrop);
    }

    @Override
    public void inject(RemoteMessageHandler remoteMessageHandler) {
        remoteMessageHandlerInjector.injectMembers(remoteMessageHandler);
    }

    @Override
    public void inject(UnlockLevelsPopup unlockLevelsPopup) {
        unlockLevelsPopupInjector.injectMembers(unlockLevelsPopup);
    }

    @Override
    public void inject(ThemeUnlockRule themeUnlockRule) {
        themeUnlockRuleInjector.injectMembers(themeUnlockRule);
    }

    @Override
    public void inject(HudModelImpl hudModelImpl) {
        hudModelInjector.injectMembers(hudModelImpl);
    }

    @Override
    public void inject(WorldSelectScreen worldSelectScreen) {
        worldSelectScreenInjector.injectMembers(worldSelectScreen);
    }

    @Override
    public void inject(WorldSelectBackground worldSelectBackground) {
        worldSelectBackgroundInjector.injectMembers(worldSelectBackground);
    }

    /**
     * SkyBackdrop and the scene.game WoodsBackdrop both receive regionG, so they draw from the
     * same atlas instance.
     */
    @Override
    public void inject(SkyBackdrop skyBackdrop) {
        skyBackdropInjector.injectMembers(skyBackdrop);
    }

    @Override
    public void inject(ExitSpawnSystem exitSpawnSystem) {
        exitSpawnSystemInjector.injectMembers(exitSpawnSystem);
    }

    @Override
    public void inject(SweepEffect sweepEffect) {
        sweepEffectInjector.injectMembers(sweepEffect);
    }

    /**
     * Has no configuration methods. Its only job is to pass itself to the private constructor
     * through build.
     */
    public static final class Builder {

        /**
         * Private, so a Builder can be obtained only through AppComponent.builder().
         */
        private Builder() {
        }

        /**
         * Every call builds a new component with new DoubleCheck providers, so instances are
         * shared within one component but never between two components built here.
         */
        public GameComponent build() {
            return new AppComponent(this);
        }
    }
}
