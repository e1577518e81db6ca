// Stand-in for gdx-firebase core (analytics.FirebaseAnalytics): records analytics events.
package de.talvevex.gdxfirebase.core.analytics;

public interface FirebaseAnalytics {

    void logEvent(String name, Bundle bundle);
}
