/*
 * Dagger members injector for GameController. It holds fourteen providers, and injectMembers
 * copies one value from each into the controller's public field of the same role. The field names
 * are those of the controller, so loader receives the PurchaseManager and sceneRenderer receives
 * the Purchases. create is a static factory over the constructor.
 */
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

public final class GameControllerInjector implements MembersInjector<GameController> {

    /**
     * There is one provider per injected field of GameController, in the same order as the fields
     * there and the assignments in injectMembers. Adding a field to the controller means adding a
     * provider here, a parameter to the constructor and to create, and an assignment.
     */
    private final Provider<EventDispatcher<GameEvent>> eventBusProvider;
    private final Provider<SpriteBatch> spriteBatchProvider;
    private final Provider<MusicPlayer> musicPlayerProvider;
    private final Provider<AssetManager> assetManagerProvider;
    private final Provider<AccountHolder> accountHolderProvider;
    private final Provider<LevelRegistry> levelRegistryProvider;
    private final Provider<AnalyticsLevelListener> analyticsListenerProvider;
    private final Provider<PurchaseManager> loaderProvider;
    private final Provider<Purchases> sceneRendererProvider;
    private final Provider<RestClient> restClientProvider;
    private final Provider<IdleTimeout> idleTimeoutProvider;
    private final Provider<InputDispatcher> inputDispatcherProvider;
    private final Provider<TokenRefreshHandler> tokenRefreshHandlerProvider;
    private final Provider<RemoteMessageHandler> remoteMessageHandlerProvider;

    /**
     * All fourteen parameters have distinct provider types, so passing them in the wrong order
     * fails to compile rather than mixing up services.
     */
    public GameControllerInjector(
            Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<MusicPlayer> musicPlayerProvider, Provider<AssetManager> assetManagerProvider, Provider<AccountHolder> accountHolderProvider, Provider<LevelRegistry> levelRegistryProvider, Provider<AnalyticsLevelListener> analyticsListenerProvider, Provider<PurchaseManager> loaderProvider, Provider<Purchases> sceneRendererProvider, Provider<RestClient> restClientProvider, Provider<IdleTimeout> idleTimeoutProvider, Provider<InputDispatcher> inputDispatcherProvider, Provider<TokenRefreshHandler> tokenRefreshHandlerProvider, Provider<RemoteMessageHandler> remoteMessageHandlerProvider) {
        // Each assert checks only when assertions are enabled; with them off, a null provider is
        // stored and fails on its get() in injectMembers.
        assert eventBusProvider != null;
        this.eventBusProvider = eventBusProvider;
        assert spriteBatchProvider != null;
        this.spriteBatchProvider = spriteBatchProvider;
        assert musicPlayerProvider != null;
        this.musicPlayerProvider = musicPlayerProvider;
        assert assetManagerProvider != null;
        this.assetManagerProvider = assetManagerProvider;
        assert accountHolderProvider != null;
        this.accountHolderProvider = accountHolderProvider;
        assert levelRegistryProvider != null;
        this.levelRegistryProvider = levelRegistryProvider;
        assert analyticsListenerProvider != null;
        this.analyticsListenerProvider = analyticsListenerProvider;
        assert loaderProvider != null;
        this.loaderProvider = loaderProvider;
        assert sceneRendererProvider != null;
        this.sceneRendererProvider = sceneRendererProvider;
        assert restClientProvider != null;
        this.restClientProvider = restClientProvider;
        assert idleTimeoutProvider != null;
        this.idleTimeoutProvider = idleTimeoutProvider;
        assert inputDispatcherProvider != null;
        this.inputDispatcherProvider = inputDispatcherProvider;
        assert tokenRefreshHandlerProvider != null;
        this.tokenRefreshHandlerProvider = tokenRefreshHandlerProvider;
        assert remoteMessageHandlerProvider != null;
        this.remoteMessageHandlerProvider = remoteMessageHandlerProvider;
    }

    /**
     * Only forwards all fourteen providers to the constructor and returns the result as the
     * MembersInjector interface.
     */
    public static MembersInjector<GameController> create(Provider<EventDispatcher<GameEvent>> eventBusProvider, Provider<SpriteBatch> spriteBatchProvider, Provider<MusicPlayer> musicPlayerProvider, Provider<AssetManager> assetManagerProvider, Provider<AccountHolder> accountHolderProvider, Provider<LevelRegistry> levelRegistryProvider, Provider<AnalyticsLevelListener> analyticsListenerProvider, Provider<PurchaseManager> loaderProvider, Provider<Purchases> sceneRendererProvider, Provider<RestClient> restClientProvider, Provider<IdleTimeout> idleTimeoutProvider, Provider<InputDispatcher> inputDispatcherProvider, Provider<TokenRefreshHandler> tokenRefreshHandlerProvider, Provider<RemoteMessageHandler> remoteMessageHandlerProvider) {
        return new GameControllerInjector(eventBusProvider, spriteBatchProvider, musicPlayerProvider, assetManagerProvider, accountHolderProvider, levelRegistryProvider, analyticsListenerProvider, loaderProvider, sceneRendererProvider, restClientProvider, idleTimeoutProvider, inputDispatcherProvider, tokenRefreshHandlerProvider, remoteMessageHandlerProvider);
    }

    @Override
    public void injectMembers(GameController instance) {
        // A null controller is rejected before any provider is asked, so no service gets created
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Assignments run in field order and each get() is called once per injection. A
            // provider that throws leaves its own field and every later one holding its previous
            // value, which on a first injection is null.
            instance.eventBus = eventBusProvider.get();
            instance.spriteBatch = spriteBatchProvider.get();
            instance.musicPlayer = musicPlayerProvider.get();
            instance.assetManager = assetManagerProvider.get();
            instance.accountHolder = accountHolderProvider.get();
            instance.levelRegistry = levelRegistryProvider.get();
            // If this provider builds a new AnalyticsLevelListener, its constructor runs here,
            // injecting itself through ComponentHolder.component and subscribing to level events.
            // The component must therefore already be stored, as GameController.create ensures.
            instance.analyticsListener = analyticsListenerProvider.get();
            instance.loader = loaderProvider.get();
            instance.sceneRenderer = sceneRendererProvider.get();
            instance.restClient = restClientProvider.get();
            instance.idleTimeout = idleTimeoutProvider.get();
            // GameController.render calls this dispatcher every frame, and create registers five
            // handlers on it. Those handlers are assigned in this same pass, so all of them are
            // set before create's addHandler calls.
            instance.inputDispatcher = inputDispatcherProvider.get();
            instance.tokenRefreshHandler = tokenRefreshHandlerProvider.get();
            instance.remoteMessageHandler = remoteMessageHandlerProvider.get();
        }
    }
}
