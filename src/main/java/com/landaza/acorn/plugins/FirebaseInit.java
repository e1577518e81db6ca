/*
 * Loads gdx-firebase once, choosing features and configuration by the running platform type.
 * Desktop gets a default configuration with analytics and AdMob, plus a fixed development user
 * built beforehand. Android and iOS get the same settings except the AdMob app id, and they also
 * enable FCM. Any other platform loads nothing. In every branch the static flag ends up true, so
 * later calls only log a skip message.
 */
package com.landaza.acorn.plugins;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;

import de.talvevex.gdxfirebase.core.FirebaseConfiguration;
import de.talvevex.gdxfirebase.core.FirebaseFeatures;
import de.talvevex.gdxfirebase.core.FirebaseLoader;
import de.talvevex.gdxfirebase.core.auth.FirebaseUserBuilder;

public class FirebaseInit {
    /**
     * Public and writable from outside, so other code can read it or reset it to allow another
     * load attempt.
     */
    public static boolean loaded = false;

    public static void install(){
        if (loaded ) {
            Gdx.app.log(FirebaseInit.class.getSimpleName(), "SKIP: Loading gdx-firebase. Already loaded");
        } else {
            Gdx.app.log(FirebaseInit.class.getSimpleName(), "Loading gdx-firebase");
            if (Gdx.app.getType() == Application.ApplicationType.Desktop) {
                // The user is built before FirebaseLoader.load, so the development identity
                // already exists when the desktop features start.
                new FirebaseUserBuilder().setUid("aaa_dev_0001").setName("Dev User").build();
                // The desktop configuration has no FCM feature, and its admob id and key prefix
                // are left at their defaults.
                FirebaseLoader.load(new FirebaseConfiguration(), FirebaseFeatures.ANALYTICS, FirebaseFeatures.ADMOB);
                Gdx.app.log(FirebaseInit.class.getSimpleName(), "Loading CUSTOM AUTH for Desktop");
            } else if (Gdx.app.getType() == Application.ApplicationType.Android) {
                FirebaseConfiguration firebaseConfiguration = new FirebaseConfiguration();
                firebaseConfiguration.admobAppId = "ADMOB_ANDROID_APP_ID_PLACEHOLDER";
                // The "acorn." prefix applies to FCM keys on both mobile platforms.
                firebaseConfiguration.fcmKeyPrefix = "acorn.";
                firebaseConfiguration.admobUseTestDevice = false;

                FirebaseLoader.load(firebaseConfiguration, FirebaseFeatures.ANALYTICS, FirebaseFeatures.ADMOB, FirebaseFeatures.FCM);
                Gdx.app.log(FirebaseInit.class.getSimpleName(), "Loading default Android Firebase");
            } else if (Gdx.app.getType() == Application.ApplicationType.iOS) {
                FirebaseConfiguration firebaseConfiguration = new FirebaseConfiguration();
                firebaseConfiguration.admobAppId = "ADMOB_IOS_APP_ID_PLACEHOLDER";
                firebaseConfiguration.fcmKeyPrefix = "acorn.";
                firebaseConfiguration.admobUseTestDevice = false;

                FirebaseLoader.load(firebaseConfiguration, FirebaseFeatures.ANALYTICS, FirebaseFeatures.ADMOB, FirebaseFeatures.FCM);
                Gdx.app.log(FirebaseInit.class.getSimpleName(), "Loading default iOS Firebase");
            } else {
                Gdx.app.log(FirebaseInit.class.getSimpleName(), "Unknown platform, not loading gdx-firebase");
            }
            // Set even on an unknown platform, so a later call will not try again.
            loaded = true;
        }


    }
}
