package com.landaza.acorn.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.landaza.acorn.AndroidLauncher;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.core.GameController;
import com.landaza.acorn.plugins.FirebaseInit;
import com.landaza.acorn.scene.gameplay.GameScene;
import com.landaza.acorn.scene.splash.SplashScene;
import com.landaza.acorn.testutil.GdxTestSupport;
import com.landaza.acorn.testutil.ServicesTestSupport;
import com.landaza.acorn.testutil.StartupTestSupport;
import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxgooglesignin.android.AndroidGoogleSignIn;
import de.talvevex.gdxgooglesignin.android.GameServiceVerifier;
import de.talvevex.gdxgooglesignin.core.GDXGoogleSignIn;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import javax.microedition.khronos.opengles.GL10;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The game in its Android host: the launcher activity, the GL thread's renderer callbacks, and the Google sign-in bridge. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AndroidLauncherTest.ShadowAndroidGraphics.class)
public class AndroidLauncherTest {

    /** The JVM has no EGL to ask: this device reports OpenGL ES 2.0, the version libGDX requires. */
    @Implements(AndroidGraphics.class)
    public static class ShadowAndroidGraphics {
        @Implementation
        protected boolean checkGL20() {
            return true;
        }
    }

    private AndroidLauncher launcher;
    private AndroidGraphics graphics;
    private final GL10 surface = Mockito.mock(GL10.class);

    @Test
    public void manifestDeclaresTheLauncherActivityAndTargetsAtMostSdk34() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(AndroidLauncher.class.getName(), resolved.activityInfo.name);
        assertTrue(context.getApplicationInfo().targetSdkVersion <= 34);
    }

    /**
     * Starts the launcher as Android does, then plays the GL thread's part with the GL stand-in:
     * the surface is created and sized (libGDX creates the game there). Returns the game.
     */
    private GameController start() {
        GdxTestSupport.startServer();
        // A phone's media player knows how long the jingle plays; Robolectric's is told.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
        graphics = (AndroidGraphics) launcher.getGraphics();
        graphics.setGL20(GdxTestSupport.gl());
        Mockito.doReturn("OpenGL ES 2.0").when(surface).glGetString(GL10.GL_VERSION);
        graphics.onSurfaceCreated(surface, null);
        graphics.onSurfaceChanged(surface, 1920, 1080);
        return StartupTestSupport.field(launcher.getApplicationListener(), "gameController");
    }

    /** Draws frames, with the main thread's looper running between them, until the condition holds (at most 20 s). */
    private boolean drawUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            graphics.onDrawFrame(surface);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.getAsBoolean()) return true;
        }
        return false;
    }

    /** Draws until the loading scene has loaded the game and the account. */
    private GameScene loaded(GameController controller) {
        assertTrue(drawUntil(() -> ServicesTestSupport.current(controller) instanceof GameScene
                && StartupTestSupport.<Boolean>field(ServicesTestSupport.current(controller), "loaded")));
        return (GameScene) ServicesTestSupport.current(controller);
    }

    @Test
    public void theGamePassesTheSplashIntoTheLoadingSceneAndLoadsAgainstTheServer() {
        List<String> crashReports = new CopyOnWriteArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                crashReports.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // held here, so that the stand-in's logger is this same instance
        Logger crashlyticsLog = Logger.getLogger("Crashlytics");
        crashlyticsLog.addHandler(handler);
        // As a static field left from an earlier activity in the same process.
        FirebaseInit.loaded = true;

        GameController controller = start();
        assertSame(launcher, Gdx.app);
        assertTrue(ServicesTestSupport.current(controller) instanceof SplashScene);
        GameScene loading = loaded(controller);

        assertTrue(loading.sessionManager.isLoggedIn());
        assertNotNull(Gdx.app.getPreferences("acorn.prod.pref").getString("auth.rest.loginToken", null));
        String identKey = loading.accountHolder.getAccount().getIdentKey();
        assertTrue(crashReports.contains("key scene = GameScene"));
        assertTrue(crashReports.contains("user id = " + identKey));
        // Firebase was loaded again for this activity, with the phone's features.
        assertNotNull(GDXFirebase.FirebaseFCM());
        crashlyticsLog.removeHandler(handler);
    }

    @Test
    public void googleSignInGoesThroughTheAndroidBridgeAndItsFailureReachesTheGame() {
        GoogleAuthService google = loaded(start()).googleAuthService;
        assertTrue(GDXGoogleSignIn.instance() instanceof AndroidGoogleSignIn);
        List<String> log = GdxTestSupport.recordLog();
        google.signIn();
        // Play Services are missing: the bridge shows their dialog, and the game waits with input off.
        assertNull(Gdx.input.getInputProcessor());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult store = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(GameServiceVerifier.REQUEST_CODE, store.requestCode);

        // The user comes back from the store without Play Services.
        shadowOf(launcher).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.contains("GoogleSignInController: User Play Services had error. Shows popup to fix."));
        assertFalse(google.isConnected());
        assertNotNull(Gdx.input.getInputProcessor());
    }

    @Test
    public void aStoredGoogleConnectionWithoutPlayServicesEndsItsSilentSignIn() {
        RuntimeEnvironment.getApplication().getSharedPreferences("acorn.prod.pref", Context.MODE_PRIVATE).edit()
                .putBoolean("auth.google.showConnected", true).commit();
        // The loading scene signs in silently; Play Services are missing, so the bridge shows their dialog.
        GoogleAuthService google = loaded(start()).googleAuthService;
        List<String> log = GdxTestSupport.recordLog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult store = shadowOf(launcher).getNextStartedActivityForResult();
        shadowOf(launcher).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.contains("GoogleSignInController: Start silent sign failed"));
        assertFalse(google.isConnected());
    }
}
