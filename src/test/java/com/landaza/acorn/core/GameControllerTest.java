/*
 * Runs the real GameController on the startup test platform, rendering frames until a condition
 * holds. Helpers read private fields through StartupTestSupport.field: create builds and creates
 * the controller and keeps its gameLoop, and current reads that loop's currentScene. setUp removes
 * any stored login token so each test starts as a fresh install. The tests cover a scene switch
 * with input off during the change, the shape of the start-up REST requests, and a server error
 * code that ends in a dialog and a failed callback.
 */
package com.landaza.acorn.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.rest.ApiResponse;
import com.landaza.acorn.rest.RestCallback;
import com.landaza.acorn.rest.RestRequest;
import com.landaza.acorn.scene.Scene;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.testutil.GdxTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Start-up, scene flow and the REST client as GameController.create joins them. */
public class GameControllerTest {

    private GameController controller;
    /**
     * Set only by create, so current() and every test reading it need create() to have run first.
     */
    private SceneController scenes;

    @Before
    public void setUp() {
        StartupTestSupport.start();
        // A fresh install: no login token from an earlier run of the server stand-in.
        Gdx.app.getPreferences("acorn.prod.pref").remove("auth.rest.loginToken");
        // Flushed so the removal is written before the game reads these preferences.
        Gdx.app.getPreferences("acorn.prod.pref").flush();
    }

    @After
    public void tearDown() {
        StartupTestSupport.stop();
    }

    private Scene current() {
        return StartupTestSupport.field(scenes, "currentScene");
    }

    private void create() {
        controller = new GameController();
        controller.create();
        scenes = StartupTestSupport.field(controller, "gameLoop");
    }

    /** Renders frames, as the backend does, until the condition holds (at most 20 s). */
    private boolean renderUntil(java.util.function.BooleanSupplier condition) {
        // Each pass renders one frame and then checks the condition; the result is true as soon as
        // it holds and false once 20000 ms have passed.
        return StartupTestSupport.runUntil(20000, () -> {
            controller.render();
            return condition.getAsBoolean();
        });
    }

    @Test
    public void switchSceneReachesTheNamedSceneBehindTheSweepWithInputOffMeanwhile() {
        create();
        assertTrue(renderUntil(() -> current() instanceof GameScene));
        GameScene loading = (GameScene) current();
        // The game's assets and the account, which the next scene is built from.
        assertTrue(renderUntil(() -> loading.assetManager.isFinished() && loading.accountHolder.isLoaded()));

        assertNotNull(scenes.inputProcessor);
        assertSame(scenes.inputProcessor, Gdx.input.getInputProcessor());

        ComponentHolder.component.eventBus().post(GameEvent.SWITCH_SCENE, WorldSelectScreen.class);
        // Right after the post the loading scene is still current and input is off: the switch
        // completes over later frames.
        assertSame(loading, current());
        assertNull(Gdx.input.getInputProcessor());
        assertTrue(renderUntil(() -> current() instanceof WorldSelectScreen));
        // Once the new scene is current, the controller's own input processor is installed again.
        assertSame(scenes.inputProcessor, Gdx.input.getInputProcessor());
    }

    @Test
    public void startUpSendsGetsWithoutBodyAndPostsWithJsonBodyAsTheServerExpects() {
        // Recording starts before create, so the session request sent during start-up is captured
        // too.
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        String[] gets = {"/account/get", "/savegame/level/list", "/purchase/items", "/solution_credits/levels"};
        create();
        // The loading scene asks for the account data once the session is there.
        assertTrue(renderUntil(() -> java.util.Arrays.stream(gets).allMatch(path ->
                StartupTestSupport.find(exchanges, "GET", path) != null && StartupTestSupport.find(exchanges, "GET", path).answered())));

        Exchange session = StartupTestSupport.find(exchanges, "POST", "/session/create");
        assertEquals(200, session.status);
        assertEquals("application/json", session.contentType);
        String loginToken = Gdx.app.getPreferences("acorn.prod.pref").getString("auth.rest.loginToken");
        // The session POST body carries, as its JSON "token" field, the login token the game saved
        // in the preferences.
        assertTrue(session.content, session.content.contains("\"token\":\"" + loginToken + "\""));
        // The list requests that were coded with the POST class go out as GETs.
        for (String path : gets) {
            Exchange get = StartupTestSupport.find(exchanges, "GET", path);
            assertEquals(path, 200, get.status);
            // No content means the GET went out without a body.
            assertNull(path, get.content);
            // Each GET also carries compat version "29" and a session token.
            assertEquals("29", get.compatVersion);
            assertNotNull(get.sessionToken);
        }
    }

    @Test
    public void anErrorCodeFromTheServerShowsItsDialog() throws Exception {
        create();
        assertTrue(renderUntil(() -> current() instanceof GameScene && ((GameScene) current()).sessionManager.isLoggedIn()));
        // Recorded after login, so the log holds only lines from this point on.
        List<String> log = StartupTestSupport.recordLog();
        // The URL this returns is written back to acorn.server.url in the finally block, even when
        // an assertion fails.
        String gameServer = GdxTestSupport.startServer("--maintenance");
        try {
            // A one-element array lets the anonymous callback set a flag that the test then reads,
            // since a captured local must be effectively final.
            final boolean[] failed = new boolean[1];
            controller.restClient.send(new RestRequest<>("/account/get", ApiResponse.class, new RestCallback() {
                @Override
                public void onSuccess(Object response) {
                }

                @Override
                public void onFailure() {
                    failed[0] = true;
                }
            }));
            // The maintenance dialog is shown and onFailure is called for the same request.
            assertTrue(StartupTestSupport.runUntil(10000, () -> log.stream().anyMatch(line -> line.startsWith("gdx-dialogs: Dialog \"Maintenance"))));
            assertTrue(failed[0]);
        } finally {
            System.setProperty("acorn.server.url", gameServer);
        }
    }
}
