package com.landaza.acorn.providers;

import com.landaza.acorn.analytics.AnalyticsLevelListener;
import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;
import de.talvevex.gdxfirebase.core.analytics.NullFirebaseAnalytics;

/**
 * Creates the analytics services.
 */
public class FirebaseModule2 {

    /**
     * Each call builds a new AnalyticsLevelListener with no dependencies.
     */
    static AnalyticsLevelListener createLocalAnalytics() {
        return new AnalyticsLevelListener();
    }

    static FirebaseAnalytics createAnalytics() {
        // Falls back to a no-op implementation if Firebase analytics cannot be created.
        FirebaseAnalytics firebaseAnalytics;
        // Only RuntimeException is caught. Errors still propagate out of createAnalytics.
        try {
            firebaseAnalytics = GDXFirebase.FirebaseAnalytics();
        } catch (RuntimeException e) {
            firebaseAnalytics = new NullFirebaseAnalytics();
        }
        return firebaseAnalytics;
    }

}
