// Stand-in for gdx-firebase core (analytics.NullFirebaseAnalytics): analytics that drops every event.
package de.talvevex.gdxfirebase.core.analytics;

public class NullFirebaseAnalytics implements FirebaseAnalytics {

    @Override
    public void logEvent(String name, Bundle bundle) {
    }
}
