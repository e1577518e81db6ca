/*
 * Runs the whole game against a local game server that greets new accounts with two messages. It
 * checks the inbox, push registration, analytics events and crash-report keys. The first test
 * reaches world selection without the first-start path, leaves it and comes back so the inbox
 * shows, and checks what the server gets when the last message is closed. It then restarts and
 * checks that no messages stay pending. The second test registers a crash log sink and a
 * java.util.logging handler around launch, then checks the scene and user keys, the topic
 * subscription, the token upload and the analytics lines for level, sound and music events.
 */
package com.landaza.acorn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.landaza.acorn.common.GameEvent;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.events.ObjectArray;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.GdxTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import crashreport.api.LogSink;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The server inbox, push registration, analytics events and crash keys (J28-J31). */
public class InboxPushAnalyticsTest {

    /**
     * The URL returned when the server starts; tearDown writes it into acorn.server.url after each
     * test.
     */
    private String gameServer;
    private GameController controller;

    @Before
    public void setUp() throws Exception {
        ServicesTestSupport.start();
        // A server that greets every new account with two messages.
        gameServer = GdxTestSupport.startServer("--message=Hello", "--message=Welcome back");
    }

    @After
    public void tearDown() {
        System.setProperty("acorn.server.url", gameServer);
        ServicesTestSupport.stop();
    }

    /**
     * Posts a scene switch on the event bus, then renders until the current scene is an instance
     * of type, failing the test if it never gets there. The payload is either a scene class or an
     * ObjectArray of a class and its arguments, as the first test passes.
     */
    private void switchTo(Object scene, Class<?> type) {
        ComponentHolder.component.eventBus().post(GameEvent.SWITCH_SCENE, scene);
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> type.isInstance(ServicesTestSupport.current(controller))));
    }

    @Test
    public void worldSelectShowsTheUnreadMessagesOneByOneAndTheServerMarksThemRead() {
        // With the first start marked as done, the tap on the loading scene below leads to world
        // selection rather than straight into a level.
        ServicesTestSupport.preferences().putBoolean("game.firstStart", false);
        controller = ServicesTestSupport.launch();
        ServicesTestSupport.untilReady(controller);
        // A touch released at (10, 10) on the current input processor is the tap that leaves the
        // loading scene.
        Gdx.input.getInputProcessor().touchUp(10, 10, 0, 0);
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> ServicesTestSupport.current(controller) instanceof WorldSelectScreen));
        // The BETA dialog comes on the first visit; the inbox only shows on the second visit
        // below.
        assertNotNull(ServicesTestSupport.awaitDialog("BETA"));
        // The second visit of the world selection shows the inbox.
        switchTo(new ObjectArray<Object>(com.landaza.acorn.scene.game.GameScene.class, Level.Theme.woods), com.landaza.acorn.scene.game.GameScene.class);
        switchTo(WorldSelectScreen.class, WorldSelectScreen.class);

        ServicesTestSupport.Dialog first = ServicesTestSupport.awaitDialog("Message");
        assertEquals("Hello", first.message);
        // Clearing the recorded dialogs before pressing OK makes the next awaitDialog wait for a
        // new Message dialog instead of returning the first one again.
        ServicesTestSupport.dialogs.clear();
        first.press("OK");
        ServicesTestSupport.Dialog second = ServicesTestSupport.awaitDialog("Message");
        assertEquals("Welcome back", second.message);
        // Recording starts here, so the single exchange expected is the one sent when the second
        // message is closed.
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        second.press("OK");
        assertTrue(StartupTestSupport.runUntil(5000, () -> exchanges.size() == 1 && exchanges.get(0).answered()));
        assertEquals(200, exchanges.get(0).status);
        // The body names the closed message and carries a status field of 1.
        assertEquals("{\"message\":\"Welcome back\",\"status\":1}", exchanges.get(0).content);

        controller.onEvent(GameEvent.RESTART_APPLICATION, null);
        GameScene loading = ServicesTestSupport.untilReady(controller);
        // After the restart the inbox is fetched again with GET /messages/get; the test waits for
        // that answer.
        assertTrue(StartupTestSupport.runUntil(5000, () -> StartupTestSupport.find(exchanges, "GET", "/messages/get") != null
                && StartupTestSupport.find(exchanges, "GET", "/messages/get").answered()));
        // A 200 ms wait with a condition that never holds gives the answer time to be handled;
        // after that, the queue's private pendingMessages array must be empty.
        StartupTestSupport.runUntil(200, () -> false);
        assertEquals(0, StartupTestSupport.<Array<?>>field(loading.messageQueue, "pendingMessages").size);
    }

    @Test
    public void theAccountSubscribesToItsPushTopicUploadsTheTokenAndSetsTheCrashUser() {
        // Gathers the custom keys, and the user id under the key "user id", from the sink
        // registered below.
        Map<String, String> crashKeys = new ConcurrentHashMap<String, String>();
        crashreport.api.Logger.register(new LogSink() {
            @Override
            public void setCustomKey(String key, String value) {
                crashKeys.put(key, value);
            }

            @Override
            public void setUserId(String id) {
                crashKeys.put("user id", id);
            }
        });
        // Recording starts before launch, so the token upload sent during start-up is caught.
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        controller = ServicesTestSupport.launch();
        List<String> log = StartupTestSupport.recordLog();
        // The analytics stand-in writes to java.util.logging.
        java.util.logging.Logger.getLogger("gdx-firebase").addHandler(new java.util.logging.Handler() {
            @Override
            public void publish(java.util.logging.LogRecord record) {
                log.add("gdx-firebase: " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        });
        // Right after launch the scene key already reads SplashScene; after loading it must read
        // GameScene.
        assertEquals("SplashScene", crashKeys.get("scene"));
        GameScene loading = ServicesTestSupport.untilReady(controller);
        String identKey = loading.accountHolder.getAccount().getIdentKey();

        // The handler subscribes on its next update once the account is there.
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> log.contains("gdx-firebase: fcm subscribed to topic " + identKey)));
        // Waits up to 5 s for the POST to /fcm/update_token to be answered, then expects status
        // 200.
        assertTrue(StartupTestSupport.runUntil(5000, () -> StartupTestSupport.find(exchanges, "POST", "/fcm/update_token") != null
                && StartupTestSupport.find(exchanges, "POST", "/fcm/update_token").answered()));
        assertEquals(200, StartupTestSupport.find(exchanges, "POST", "/fcm/update_token").status);
        // The crash user id is the account's ident key, the same key used as the push topic above.
        assertEquals(identKey, crashKeys.get("user id"));
        assertEquals("GameScene", crashKeys.get("scene"));

        // Analytics: a level picked, restarted, died in and finished.
        Level first = loading.levelRepository.getLevels().get(loading.levelRepository.getLevelIds(Level.Theme.woods).get(0));
        // These three events are posted straight on the bus with the first woods level. Each must
        // log an analytics line whose level_id is that level's id.
        ComponentHolder.component.eventBus().post(GameEvent.RESTART_LEVEL, first);
        ComponentHolder.component.eventBus().post(GameEvent.PLAYER_DIED_IN_LEVEL, first);
        ComponentHolder.component.eventBus().post(GameEvent.PLAYER_FINISHED_LEVEL, first);
        for (String event : new String[] {"level_restart", "game_player_died", "game_finish_level"}) {
            assertTrue(event, log.contains("gdx-firebase: analytics event " + event + " {level_id=" + first.getId() + "}"));
        }
        // Sound and music switched off (a music switch during the start-up fade-in is ignored).
        loading.soundManager.mute();
        // mute logs its sound_toggle event at once, with no frame rendered.
        assertTrue(log.contains("gdx-firebase: analytics event sound_toggle {enable=false}"));
        // disable is called again on every frame, because a call during the start-up fade-in is
        // ignored. Rendering goes on until one call is logged.
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> {
            loading.musicPlayer.disable();
            return log.contains("gdx-firebase: analytics event music_toggle {enable=false}");
        }));
    }
}
