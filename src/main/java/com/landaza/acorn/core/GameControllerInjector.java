package com.landaza.acorn.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.analytics.AnalyticsLevelListener;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.handler.IdleTimeout;
import com.landaza.acorn.handler.InputDispatcher;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.handler.RemoteMessageHandler;
import com.landaza.acorn.handler.TokenRefreshHandler;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.rest.RestClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector for GameController. Each provider feeds the GameController field with
 * the same name minus the Provider suffix. Adding a field means a new provider, a new parameter in
 * both the constructor and create, and an assignment in injectMembers.
 */
public final class GameControllerInjector implements MembersInjector<GameController> {

    private final Provider<EventDispatcher<GameEvent>> eventBusProvider;
    private final Provider<SpriteBatch> spriteBatchProvider;
    private final Provider<MusicPlayer> settingsProvider;
    private final Provider<AssetManager> stageProvider;
    private final Provider<AccountHolder> physicsWorldProvider;
    private final Provider<LevelRegistry> rendererProvider;
    private final Provider<AnalyticsLevelListener> analyticsListenerProvider;
    private final Provider<PurchaseManager> loaderProvider;
    private final Provider<Purchases> sceneRendererProvider;
    private final Provider<RestClient> saveManagerProvider;
    private final Provider<IdleTimeout> gameStateProvider;
    private final Provider<InputDispatcher> managerProvider;
    private final Provider<TokenRefreshHandler> inputHandlerProvider;
    private final Provider<RemoteMessageHandler> audioManagerProvider;

    /**
     * All fourteen provider types are distinct, so a parameter order that differs from create or
     * the callers fails to compile.
     */
    public GameControllerInjector(
            Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<MusicPlayer> settingsProvider, Provider<AssetManager> stageProvider, Provider<AccountHolder> physicsWorldProvider, Provider<LevelRegistry> rendererProvider, Provider<AnalyticsLevelListener> analyticsListenerProvider, Provider<PurchaseManager> loaderProvider, Provider<Purchases> sceneRendererProvider, Provider<RestClient> saveManagerProvider, Provider<IdleTimeout> gameStateProvider, Provider<InputDispatcher> managerProvider, Provider<TokenRefreshHandler> inputHandlerProvider, Provider<RemoteMessageHandler> audioManagerProvider) {
        // These null checks are Java asserts and are active only when assertions are enabled.
        // Without them, a null provider shows up as a NullPointerException inside injectMembers.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert spriteBatchProvider != null;
        this.spriteBatchProvider = spriteBatchProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
        assert stageProvider != null;
        this.stageProvider = stageProvider;
        assert physicsWorldProvider != null;
        this.physicsWorldProvider = physicsWorldProvider;
        assert rendererProvider != null;
        this.rendererProvider = rendererProvider;
        assert analyticsListenerProvider != null;
        this.analyticsListenerProvider = analyticsListenerProvider;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
        assert sceneRendererProvider != null;
        this.sceneRendererProvider = sceneRendererProvider;
        assert saveManagerProvider != null;
        this.saveManagerProvider = saveManagerProvider;
        assert gameStateProvider != null;
        this.gameStateProvider = gameStateProvider;
        assert managerProvider != null;
        this.managerProvider = managerProvider;
        assert inputHandlerProvider != null;
        this.inputHandlerProvider = inputHandlerProvider;
        assert audioManagerProvider != null;
        this.audioManagerProvider = audioManagerProvider;
    }

    /**
     * Static factory that takes the same arguments in the same order as the constructor.
     */
    public static MembersInjector<GameController> create(Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<MusicPlayer> settingsProvider, Provider<AssetManager> stageProvider, Provider<AccountHolder> physicsWorldProvider, Provider<LevelRegistry> rendererProvider, Provider<AnalyticsLevelListener> analyticsListenerProvider, Provider<PurchaseManager> loaderProvider, Provider<Purchases> sceneRendererProvider, Provider<RestClient> saveManagerProvider, Provider<IdleTimeout> gameStateProvider, Provider<InputDispatcher> managerProvider, Provider<TokenRefreshHandler> inputHandlerProvider, Provider<RemoteMessageHandler> audioManagerProvider) {
        return new GameControllerInjector(eventBusProvider, spriteBatchProvider, settingsProvider, stageProvider, physicsWorldProvider, rendererProvider, analyticsListenerProvider, loaderProvider, sceneRendererProvider, saveManagerProvider, gameStateProvider, managerProvider, inputHandlerProvider, audioManagerProvider);
    }

    @Override
    public void injectMembers(GameController instance) {
        // A null target is rejected with an explicit message instead of failing at the first field
        // write.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Fields are assigned in declaration order. If any get() throws, the fields before it
            // stay set and the ones after it stay null.
            instance.eventBus = eventBusProvider.get();
            instance.spriteBatch = spriteBatchProvider.get();
            instance.settings = settingsProvider.get();
            instance.stage = stageProvider.get();
            instance.physicsWorld = physicsWorldProvider.get();
            instance.renderer = rendererProvider.get();
            // If this provider constructs a new listener, that constructor injects itself and
            // registers on the event bus.
            instance.analyticsListener = analyticsListenerProvider.get();
            instance.loader = loaderProvider.get();
            instance.sceneRenderer = sceneRendererProvider.get();
            instance.saveManager = saveManagerProvider.get();
            instance.gameState = gameStateProvider.get();
            instance.manager = managerProvider.get();
            instance.inputHandler = inputHandlerProvider.get();
            instance.audioManager = audioManagerProvider.get();
        }
    }
}
