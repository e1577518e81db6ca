package com.landaza.acorn.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.landaza.acorn.AndroidLauncher;
import com.landaza.acorn.core.GameApplicationListener;
import com.landaza.acorn.plugins.FirebaseInit;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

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

    @Test
    public void manifestDeclaresTheLauncherActivityAndTargetsAtMostSdk34() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo resolved = context.getPackageManager().resolveActivity(launch, 0);
        assertEquals(AndroidLauncher.class.getName(), resolved.activityInfo.name);
        assertTrue(context.getApplicationInfo().targetSdkVersion <= 34);
    }

    @Test
    public void onCreateStartsCrashReportingClearsFirebaseFlagAndInitialisesLibgdx() {
        List<String> log = new ArrayList<String>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                log.add(record.getLoggerName() + ": " + record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        // held here, so that the stand-ins' loggers are these same instances
        Logger fabricLog = Logger.getLogger("Fabric");
        Logger crashlyticsLog = Logger.getLogger("Crashlytics");
        fabricLog.addHandler(handler);
        crashlyticsLog.addHandler(handler);
        FirebaseInit.loaded = true;

        AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).create().get();
        crashreport.api.Logger.log("scene", "Test");

        assertTrue(log.contains("Fabric: started kit Crashlytics"));
        assertTrue(log.contains("Crashlytics: key scene = Test"));
        assertFalse(FirebaseInit.loaded);
        assertSame(launcher, Gdx.app);
        assertTrue(launcher.getApplicationListener() instanceof GameApplicationListener);
        fabricLog.removeHandler(handler);
        crashlyticsLog.removeHandler(handler);
    }
}
