package com.landaza.acorn.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.landaza.acorn.providers.AppComponent;
import com.landaza.acorn.providers.ComponentHolder;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.testutil.StartupTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport.Exchange;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The game's own RestClient and services against the game server stand-in. */
public class GameServerTest {

    private Preferences preferences;

    @Before
    public void setUp() {
        StartupTestSupport.start();
        preferences = Gdx.app.getPreferences("acorn.prod.pref");
        preferences.remove("auth.rest.loginToken");
        preferences.flush();
    }

    @After
    public void tearDown() {
        StartupTestSupport.stop();
    }

    /** A fresh graph, as after a start of the game, logged in with the stored login token (or a new one). */
    private static GameScene loggedIn() {
        ComponentHolder.component = AppComponent.create();
        GameScene services = new GameScene();
        services.settings.ensureLoggedIn();
        assertTrue(StartupTestSupport.runUntil(10000, services.settings::isLoggedIn));
        return services;
    }

    @Test
    public void loginCreatesAStoredTokenWhoseNextSessionHasTheSameAccount() {
        GameScene first = loggedIn();
        String loginToken = preferences.getString("auth.rest.loginToken", null);
        assertFalse(loginToken == null || loginToken.isEmpty());
        first.spriteLoader.load();
        assertTrue(StartupTestSupport.runUntil(10000, first.spriteLoader::isLoaded));
        String identKey = first.spriteLoader.getAccount().getIdentKey();
        assertFalse(identKey == null || identKey.isEmpty());

        List<Exchange> exchanges = StartupTestSupport.recordNet();
        GameScene next = loggedIn();
        next.spriteLoader.load();
        assertTrue(StartupTestSupport.runUntil(10000, next.spriteLoader::isLoaded));
        assertEquals(identKey, next.spriteLoader.getAccount().getIdentKey());
        assertEquals(loginToken, preferences.getString("auth.rest.loginToken"));
        assertNull(StartupTestSupport.find(exchanges, "GET", "/login/create"));
    }

    @Test
    public void finishedLevelsAreSavedAndListedForTheAccount() {
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        GameScene first = loggedIn();
        first.modelLoader.markFinished("woods02");
        assertTrue(StartupTestSupport.runUntil(10000, () -> exchanges.stream().anyMatch(save ->
                save.path().equals("/savegame/level/save") && save.content.equals("{\"levelKey\":\"woods02\"}") && save.status == 200)));

        GameScene next = loggedIn();
        assertFalse(next.modelLoader.isFinishedKey("woods02"));
        next.modelLoader.load();
        assertTrue(StartupTestSupport.runUntil(10000, next.modelLoader::isLoaded));
        assertTrue(next.modelLoader.isFinishedKey("woods02"));
        assertFalse(next.modelLoader.isFinishedKey("woods03"));
    }
}
