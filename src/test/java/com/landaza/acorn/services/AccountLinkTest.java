package com.landaza.acorn.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.scene.splash.SplashScene;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Linking a Google or Facebook account, and the swap to the account that already has it (J24, J25). */
public class AccountLinkTest {

    private GameController controller;

    @Before
    public void setUp() {
        ServicesTestSupport.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("acorn.google.account");
        System.clearProperty("acorn.facebook.account");
        ServicesTestSupport.stop();
    }

    /** The Google or Facebook sign-in of the running graph, as the splash scene got it. */
    private GoogleAuthService signIn(boolean google) {
        SplashScene splash = (SplashScene) ServicesTestSupport.current(controller);
        return google ? splash.googleAuthService : splash.facebookAuthService;
    }

    /** A new install on the same phone: the login token is gone, so a new server account. */
    private void reinstall() {
        ServicesTestSupport.preferences().clear();
        ServicesTestSupport.preferences().flush();
        controller.onEvent(com.landaza.acorn.common.GameEvent.RESTART_APPLICATION, null);
    }

    /**
     * Waits until the sign-in reports the account connected and has given input back (the server's
     * answer arrives on the network thread).
     */
    private static boolean connected(GoogleAuthService service) {
        return StartupTestSupport.runUntil(10000, () -> service.isConnected() && Gdx.input.getInputProcessor() != null);
    }

    private String identKey() {
        return ServicesTestSupport.untilReady(controller).accountHolder.getAccount().getIdentKey();
    }

    /** Links the social account on a first install, then swaps a second install to that account. */
    private void linkThenSwap(boolean google, String property, String connectedKey) {
        controller = ServicesTestSupport.launch();
        GoogleAuthService service = signIn(google);
        String linked = identKey();
        System.setProperty(property, "user-" + System.nanoTime());
        service.signIn();
        assertTrue(connected(service));
        assertTrue(ServicesTestSupport.preferences().getBoolean(connectedKey));

        reinstall();
        service = signIn(google);
        assertNotEquals(linked, identKey());
        assertFalse(service.isConnected());
        service.signIn();
        ServicesTestSupport.Dialog exists = ServicesTestSupport.awaitDialog("Account found");
        assertNotNull(exists);
        exists.press("Yes, switch");
        // The app restarts on the swapped login token, with the linked account.
        assertTrue(ServicesTestSupport.renderUntil(controller, () -> ServicesTestSupport.current(controller) instanceof SplashScene));
        service = signIn(google);
        assertEquals(linked, identKey());
        assertTrue(service.isConnected());
    }

    @Test
    public void googleAccountLinksAndASecondInstallSwapsToItsAccount() {
        linkThenSwap(true, "acorn.google.account", "auth.google.showConnected");
    }

    @Test
    public void facebookAccountLinksAndASecondInstallSwapsToItsAccount() {
        linkThenSwap(false, "acorn.facebook.account", "auth.facebook.showConnected");
    }

    @Test
    public void aSecondGoogleAccountIsRefusedSignOutDisconnectsAndAFailedSilentSignInClearsTheConnection() {
        controller = ServicesTestSupport.launch();
        GoogleAuthService google = signIn(true);
        ServicesTestSupport.untilReady(controller);
        String first = "first-" + System.nanoTime();
        System.setProperty("acorn.google.account", first);
        google.signIn();
        assertTrue(connected(google));
        google.signOut();
        assertFalse(google.isConnected());
        assertFalse(ServicesTestSupport.preferences().getBoolean("auth.google.showConnected"));

        System.setProperty("acorn.google.account", "second-" + System.nanoTime());
        google.signIn();
        ServicesTestSupport.Dialog inUse = ServicesTestSupport.awaitDialog("Google account in use");
        assertNotNull(inUse);
        // Input stays off until the dialog is answered.
        assertEquals(null, Gdx.input.getInputProcessor());
        inUse.press("OK");
        assertFalse(google.isConnected());
        assertNotNull(Gdx.input.getInputProcessor());

        // The linked Google account connects again; a stored connection whose silent sign-in
        // fails on the next start is cleared.
        System.setProperty("acorn.google.account", first);
        google.signIn();
        assertTrue(connected(google));
        System.clearProperty("acorn.google.account");
        controller.onEvent(com.landaza.acorn.common.GameEvent.RESTART_APPLICATION, null);
        google = signIn(true);
        assertTrue(google.isConnected());
        ServicesTestSupport.untilReady(controller);
        assertFalse(google.isConnected());
        assertFalse(ServicesTestSupport.preferences().getBoolean("auth.google.showConnected"));
    }
}
