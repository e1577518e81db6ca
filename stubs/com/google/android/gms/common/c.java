// Stand-in for Google Play Services (com.google.android.gms.common.c, GoogleApiAvailability, obfuscated): reports Play Services as not available.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public class c {

    /** The result code for "Play Services are missing on this device". */
    private static final int SERVICE_MISSING = 1;

    private static final c INSTANCE = new c();

    /** getInstance */
    public static c a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: never 0 (success) here. */
    public int a(Context context) {
        return SERVICE_MISSING;
    }

    /** getErrorDialog: null, as there is nothing the user could install or update here. */
    public Dialog a(Activity activity, int errorCode, int requestCode) {
        return null;
    }
}
