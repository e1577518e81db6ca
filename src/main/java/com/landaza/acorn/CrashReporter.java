/*
 * Forwards crash-report custom keys and user ids to Crashlytics as string keys and the user
 * identifier.
 */
package com.landaza.acorn;

import crashreport.api.LogSink;

import com.crashlytics.android.Crashlytics;

public class CrashReporter implements LogSink {
    @Override
    public void setCustomKey(String key, String value) {
        Crashlytics.setString(key, value);
    }

    @Override
    public void setUserId(String id) {
        Crashlytics.setUserIdentifier(id);

    }
}
