/*
 * Central game object: create builds the Dagger component, runs plugin setup, injects its
 * services, subscribes to STOP_GAME and RESTART_APPLICATION, registers five input handlers and
 * builds the scene controller. Each frame the input dispatcher updates and, while started is set,
 * the scene renders. A restart disposes everything and re-runs create on this same object.
 */
package com.landaza.acorn.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.landaza.acorn.o.credits.LevelRegistry;
import com.landaza.acorn.account.impl.AccountHolder;
import com.landaza.acorn.purchases.Purchases;
import com.landaza.acorn.analytics.AnalyticsLevelListener;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.events.EventDispatcher;
import com.landaza.acorn.events.EventListener;
import com.landaza.acorn.handler.IdleTimeout;
import com.landaza.acorn.handler.InputDispatcher;
import com.landaza.acorn.handler.MusicPlayer;
import com.landaza.acorn.handler.RemoteMessageHandler;
import com.landaza.acorn.handler.TokenRefreshHandler;
import com.landaza.acorn.iap.PurchaseManager;
import com.landaza.acorn.providers.AppComponent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.RestClient;
import com.landaza.acorn.plugins.DialogsLoader;
import com.landaza.acorn.plugins.FacebookLoader;
import com.landaza.acorn.plugins.FirebaseInit;
import com.landaza.acorn.plugins.GoogleSignInInit;
import com.landaza.acorn.util2.NoOp;

public class GameController implements ApplicationListener, EventListener<GameEvent> {

    private SceneController gameLoop;

    public EventDispatcher<GameEvent> eventBus;
    public SpriteBatch spriteBatch;
    public MusicPlayer musicPlayer;
    public AssetManager assetManager;
    public AccountHolder accountHolder;
    public LevelRegistry levelRegistry;
    public AnalyticsLevelListener analyticsListener;
    public PurchaseManager loader;
    public Purchases sceneRenderer;
    public RestClient restClient;
    public IdleTimeout idleTimeout;
    public InputDispatcher inputDispatcher;
    public TokenRefreshHandler tokenRefreshHandler;
    public RemoteMessageHandler remoteMessageHandler;


    /**
     * This is true from create until STOP_GAME or a restart. render calls gameLoop.render() only
     * while it is set.
     */
    private boolean started = false;

    @Override
    public void create() {
        // The component must exist before anything reads ComponentHolder.component, including the
        // inject call below and constructors such as AnalyticsLevelListener's that inject
        // themselves.
        ComponentHolder.component = AppComponent.create();
        started = true;
        Gdx.app.setLogLevel(Application.LOG_NONE);
        Gdx.app.getGraphics().setContinuousRendering(true);
        DialogsLoader.install();
        GoogleSignInInit.configure();
        FirebaseInit.install();
        FacebookLoader.install();
        NoOp.doNothing();
        // Order matters: eventBus, loader, inputDispatcher and the handlers stay null until this
        // inject, so the subscriptions and registrations below must follow it.
        ComponentHolder.component.inject(this);
        eventBus.addListener(this, GameEvent.STOP_GAME);
        eventBus.addListener(this, GameEvent.RESTART_APPLICATION);
        loader.initialize();
        inputDispatcher.addHandler(idleTimeout);
        inputDispatcher.addHandler(musicPlayer);
        inputDispatcher.addHandler(restClient);
        inputDispatcher.addHandler(tokenRefreshHandler);
        inputDispatcher.addHandler(remoteMessageHandler);
        // Built after everything else is injected and registered; resize, render and dispose all
        // call into it.
        gameLoop = new SceneController();
    }

    @Override
    public void resize(int width, int height) {
        gameLoop.resize(width, height);
    }

    @Override
    public void render() {
        // The dispatcher updates on every frame, even after STOP_GAME; only the scene render is
        // gated by started.
        inputDispatcher.update();
        if (started) gameLoop.render();
    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {
        // Only the idle timeout reacts to resume, and pause does nothing.
        idleTimeout.resume();
    }

    @Override
    synchronized public void dispose() {
        inputDispatcher.dispose();
        gameLoop.dispose();
        eventBus.clear();
        spriteBatch.dispose();
        assetManager.dispose();
        accountHolder.dispose();
        levelRegistry.dispose();
        sceneRenderer.dispose();
        idleTimeout.dispose();
    }

    @Override
    public void onEvent(GameEvent eventType, Object data) {
        // Restart clears started, disposes everything and runs create again, which builds a new
        // component, injects new services into this same controller and sets started back to true.
        if (eventType == GameEvent.RESTART_APPLICATION) {
            Gdx.app.log(GameController.class.getSimpleName(), "Restart app");
            started = false;
            dispose();
            create();

        } else if (eventType == GameEvent.STOP_GAME) {
            Gdx.app.log(GameController.class.getSimpleName(), "App stopped");
            // Stop turns off continuous rendering and skips the scene from then on, but disposes
            // nothing; started is set true again only in create.
            Gdx.app.getGraphics().setContinuousRendering(false);
            started = false;
        }
    }

    /**
     * The player finished the last level there is: a dialog says so and leads back to the level
     * selection.
     */
    public void endGame() {
        ComponentHolder.component.getGameDialogs().showLevelEndHintDialog();
    }


}
