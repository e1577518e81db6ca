/*
 * Logs in through the game's session manager against the server that StartupTestSupport starts.
 * The stored login token is cleared before each test, so the first login of a test must produce a
 * new one. loggedIn rebuilds the dependency graph and waits for the login, which imitates a new
 * start of the game. recordNet captures HTTP exchanges, so a test can check which requests were
 * sent.
 */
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
        // The preferences store where the login token is kept. Removing the key and flushing makes
        // every test begin with no stored token.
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
        // Replacing the component gives new service objects, so a second call shares nothing with
        // the first but what is stored.
        ComponentHolder.component = AppComponent.create();
        GameScene services = new GameScene();
        services.sessionManager.ensureLoggedIn();
        // Login completes asynchronously; runUntil polls isLoggedIn up to the 10000 limit, and the
        // assertion fails if it never becomes true.
        assertTrue(StartupTestSupport.runUntil(10000, services.sessionManager::isLoggedIn));
        return services;
    }

    @Test
    public void loginCreatesAStoredTokenWhoseNextSessionHasTheSameAccount() {
        GameScene first = loggedIn();
        // The first login must have stored a non-empty token under the key cleared in setUp.
        String loginToken = preferences.getString("auth.rest.loginToken", null);
        assertFalse(loginToken == null || loginToken.isEmpty());
        first.accountHolder.load();
        assertTrue(StartupTestSupport.runUntil(10000, first.accountHolder::isLoaded));
        String identKey = first.accountHolder.getAccount().getIdentKey();
        assertFalse(identKey == null || identKey.isEmpty());

        // Recording starts after the first login, so any /login/create request in the list comes
        // from the second session. None may appear, the stored token must be unchanged, and the
        // ident key must match.
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        GameScene next = loggedIn();
        next.accountHolder.load();
        assertTrue(StartupTestSupport.runUntil(10000, next.accountHolder::isLoaded));
        assertEquals(identKey, next.accountHolder.getAccount().getIdentKey());
        assertEquals(loginToken, preferences.getString("auth.rest.loginToken"));
        assertNull(StartupTestSupport.find(exchanges, "GET", "/login/create"));
    }

    @Test
    public void finishedLevelsAreSavedAndListedForTheAccount() {
        List<Exchange> exchanges = StartupTestSupport.recordNet();
        GameScene first = loggedIn();
        // The save is sent in the background. The wait looks for an exchange on the save path with
        // status 200 whose body is exactly the JSON naming levelKey woods02.
        first.finishedLevelsStore.markFinished("woods02");
        assertTrue(StartupTestSupport.runUntil(10000, () -> exchanges.stream().anyMatch(save ->
                save.path().equals("/savegame/level/save") && save.content.equals("{\"levelKey\":\"woods02\"}") && save.status == 200)));

        GameScene next = loggedIn();
        // Before load the new store has nothing, so the later true can only come from the list
        // fetched from the server.
        assertFalse(next.finishedLevelsStore.isFinishedKey("woods02"));
        next.finishedLevelsStore.load();
        assertTrue(StartupTestSupport.runUntil(10000, next.finishedLevelsStore::isLoaded));
        assertTrue(next.finishedLevelsStore.isFinishedKey("woods02"));
        // Only the saved key is listed; woods03 must not be.
        assertFalse(next.finishedLevelsStore.isFinishedKey("woods03"));
    }
}
