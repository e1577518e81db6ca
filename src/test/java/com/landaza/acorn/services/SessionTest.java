/*
 * Runs the whole game from launch to check the splash scene, the loading scene, the session
 * keep-alive, the idle timeout and the restart. The first test mocks the jingle the splash plays
 * and checks the splash is still shown while it plays. It then taps into the first woods level,
 * and after a restart taps into world selection with the same account. The other tests move
 * private clock fields of the REST client and the idle timeout backwards to skip the waiting, then
 * render frames to bring on the refresh request or the idle dialog.
 */
package com.landaza.acorn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.TimeUtils;
import com.landaza.acorn.container.level.Level;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.play.PlayScene2;
import com.landaza.acorn.scene.splash.SplashScene;
import com.landaza.acorn.scene.worldselect.WorldSelectScreen;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mockito.Mockito;

/** Splash, loading scene, session keep-alive, idle timeout, stop and restart (J3-J6, J33). */
public class SessionTest {

    @Before
    public void setUp() {
        ServicesTestSupport.start();
    }

    @After
    public void tearDown() {
        ServicesTestSupport.stop();
    }

    @Test
    public void firstStartTapOpensTheFirstWoodsLevelAndARestartTapOpensWorldSelect() {
        // The jingle plays until the test ends it.
        Audio audio = Gdx.audio;
        // The mocked Music reports playing from play() until the test sets the flag to false, so
        // it never ends on its own.
        Music jingle = Mockito.mock(Music.class);
        AtomicBoolean playing = new AtomicBoolean();
        Mockito.doAnswer(invocation -> {
            playing.set(true);
            return null;
        }).when(jingle).play();
        Mockito.doAnswer(invocation -> playing.get()).when(jingle).isPlaying();
        // Gdx.audio becomes a spy that returns the mock only for a path ending in
        // studiolaughing.mp3 and real music for any other file; the finally block puts the
        // original back.
        Gdx.audio = Mockito.spy(audio);
        Mockito.doAnswer(invocation -> ((FileHandle) invocation.getArgument(0)).path().endsWith("studiolaughing.mp3")
                ? jingle : invocation.callRealMethod()).when(Gdx.audio).newMusic(Mockito.any());
        GameController controller;
        try {
            controller = ServicesTestSupport.launch();
            assertTrue(ServicesTestSupport.current(controller) instanceof SplashScene);
            Mockito.verify(jingle).play();
            // A second of frames: the loading-screen assets are in, the jingle still plays.
            StartupTestSupport.runUntil(1000, () -> {
                controller.render();
                return false;
            });
            assertTrue(ServicesTestSupport.current(controller) instanceof SplashScene);
        } finally {
            Gdx.audio = audio;
        }
        // Ending the jingle lets the splash move on to loading.
        playing.set(false);
        GameScene loading = ServicesTestSupport.untilReady(controller);
        String identKey = loading.accountHolder.getAccount().getIdentKey();

        Gdx.input.getInputProcessor().touchUp(10, 10, 0, 0);
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> ServicesTestSupport.current(controller) instanceof PlayScene2));
        PlayScene2 play = (PlayScene2) ServicesTestSupport.current(controller);
        // The play scene's private level field must hold the first woods level. firstStart is read
        // with a default of true, so the next check passes only if the flag was written as false.
        assertEquals(loading.levelRepository.getLevelIds(Level.Theme.woods).get(0), StartupTestSupport.<Level>field(play, "level").getId());
        assertFalse(ServicesTestSupport.preferences().getBoolean("game.firstStart", true));

        // The restart the error dialogs and the account swap ask for: splash, login, loading again.
        controller.onEvent(com.landaza.acorn.common.GameEvent.RESTART_APPLICATION, null);
        // The splash is current right after the restart event, before any frame is rendered.
        assertTrue(ServicesTestSupport.current(controller) instanceof SplashScene);
        loading = ServicesTestSupport.untilReady(controller);
        // After the restart and a new login, the account keeps the same ident key.
        assertEquals(identKey, loading.accountHolder.getAccount().getIdentKey());
        Gdx.input.getInputProcessor().touchUp(10, 10, 0, 0);
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> ServicesTestSupport.current(controller) instanceof WorldSelectScreen));
    }

    @Test
    public void theSessionIsRefreshedEveryTwentySeconds() {
        GameController controller = ServicesTestSupport.launch();
        ServicesTestSupport.untilReady(controller);
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        // 20 s pass without a refresh.
        long sessionTime = StartupTestSupport.field(controller.restClient, "sessionTime");
        // Moving sessionTime back by 20001 ms makes the 20 s interval count as passed on the next
        // frame.
        ServicesTestSupport.setField(controller.restClient, "sessionTime", sessionTime - 20001);
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> {
            Exchange refresh = StartupTestSupport.find(exchanges, "GET", "/session/refresh");
            return refresh != null && refresh.answered();
        }));
        assertEquals(200, StartupTestSupport.find(exchanges, "GET", "/session/refresh").status);
        // Refreshed once, not on every frame.
        ServicesTestSupport.renderUntil(controller, () -> !StartupTestSupport.<Boolean>field(controller.restClient, "refreshing"));
        controller.render();
        assertEquals(1, exchanges.stream().filter(sent -> sent.path().equals("/session/refresh")).count());
    }

    @Test
    public void tenIdleMinutesStopTheGameAndTheDialogRestartsIt() {
        GameController controller = ServicesTestSupport.launch();
        GameScene loading = ServicesTestSupport.untilReady(controller);
        // Long idle, but a key press restarts the idle clock; ten minutes after it the game stops.
        ServicesTestSupport.setField(controller.idleTimeout, "lastActivityTime", 0L);
        Gdx.input.getInputProcessor().keyUp(Input.Keys.SPACE);
        controller.render();
        assertTrue(ServicesTestSupport.dialogs.isEmpty());
        // One millisecond more than ten minutes before now, which just passes the limit.
        ServicesTestSupport.setField(controller.idleTimeout, "lastActivityTime", TimeUtils.millis() - 10 * 60 * 1000 - 1);
        controller.render();
        ServicesTestSupport.Dialog inactive = ServicesTestSupport.awaitDialog("Still there?");
        assertNotNull(inactive);
        // The controller's started flag goes false while the loading scene stays current behind
        // the dialog.
        assertFalse(StartupTestSupport.<Boolean>field(controller, "started"));
        assertTrue(ServicesTestSupport.current(controller) == loading);

        // Restart leads back to the splash and sets started again; the final untilReady checks
        // that loading completes once more.
        inactive.press("Restart");
        StartupTestSupport.runUntil(1000, () -> ServicesTestSupport.current(controller) instanceof SplashScene);
        assertTrue(ServicesTestSupport.current(controller) instanceof SplashScene);
        assertTrue(StartupTestSupport.<Boolean>field(controller, "started"));
        ServicesTestSupport.untilReady(controller);
    }
}
