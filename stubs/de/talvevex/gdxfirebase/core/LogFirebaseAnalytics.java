// Stand-in for gdx-firebase core: the ANALYTICS feature, which writes each event and its bundle to the log.
package de.talvevex.gdxfirebase.core;

import de.talvevex.gdxfirebase.core.analytics.Bundle;
import de.talvevex.gdxfirebase.core.analytics.FirebaseAnalytics;

import java.util.logging.Logger;

/**
 * Each event is written to java.util.logging, as the Crashlytics stand-in writes, so it shows whatever the libGDX log level.
 */
class LogFirebaseAnalytics implements FirebaseAnalytics {

    private static final Logger LOG = Logger.getLogger("gdx-firebase");

    @Override
    public void logEvent(String name, Bundle bundle) {
        LOG.info("analytics event " + name + " " + bundle);
    }
}
