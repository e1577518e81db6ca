// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): crash-report keys and user id, written to the log.
package com.crashlytics.android;

import java.util.logging.Logger;

import io.fabric.sdk.android.Kit;

/**
 * There is no crash-report service: each custom key and user id is written to java.util.logging.
 */
public class Crashlytics extends Kit {

    private static final Logger LOG = Logger.getLogger("Crashlytics");

    /**
     * @param value the new value; null clears the key
     */
    public static void setString(String key, String value) {
        LOG.info("key " + key + " = " + value);
    }

    public static void setUserIdentifier(String identifier) {
        LOG.info("user id = " + identifier);
    }
}
