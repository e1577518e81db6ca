// Stand-in for gdx-firebase core (GDXFirebase): the registry of the features FirebaseLoader loaded.
package de.talvevex.gdxfirebase.core;

import de.talvevex.gdxfirebase.core.admob.Admob;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;
import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;

/**
 * FirebaseAnalytics() and FirebaseFCM() throw while their feature is not loaded (callers fall back
 * to the Null implementations). Admob() always answers, with an ad source that has no videos.
 */
public class GDXFirebase {

    private static FirebaseAnalytics analytics;
    private static Admob admob;
    private static FirebaseFCM fcm;

    /**
     * Forgets every loaded feature, so a recreated activity can load again.
     */
    public static synchronized void forceClear() {
        analytics = null;
        admob = null;
        fcm = null;
    }

    public static synchronized Admob Admob() {
        if (admob == null) {
            admob = new LocalAdmob();
        }
        return admob;
    }

    public static synchronized FirebaseAnalytics FirebaseAnalytics() {
        if (analytics == null) {
            throw new IllegalStateException("gdx-firebase: ANALYTICS was not loaded");
        }
        return analytics;
    }

    public static synchronized FirebaseFCM FirebaseFCM() {
        if (fcm == null) {
            throw new IllegalStateException("gdx-firebase: FCM was not loaded");
        }
        return fcm;
    }

    static synchronized void register(FirebaseAnalytics analytics) {
        GDXFirebase.analytics = analytics;
    }

    static synchronized void register(Admob admob) {
        GDXFirebase.admob = admob;
    }

    static synchronized void register(FirebaseFCM fcm) {
        GDXFirebase.fcm = fcm;
    }
}
