// Stand-in for gdx-firebase core: the ANALYTICS feature, which writes each event and its bundle to the log.
package de.talvevex.gdxfirebase.core;

import de.talvevex.gdxfirebase.core.analytics.Bundle;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

class LogFirebaseAnalytics implements FirebaseAnalytics {

    @Override
    public void logEvent(String name, Bundle bundle) {
        FirebaseLog.log("analytics event " + name + " " + bundle);
    }
}
