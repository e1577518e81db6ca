// Stand-in for Google Play Services (com.google.android.gms.common.c, GoogleApiAvailability, obfuscated): reports Play Services as not available, with the dialog that offers them.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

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

    /**
     * getErrorDialog: offers to install Play Services. Its button opens their store page with
     * startActivityForResult under the request code, so the activity's onActivityResult hears
     * when the user comes back.
     */
    public Dialog a(final Activity activity, int errorCode, final int requestCode) {
        return new AlertDialog.Builder(activity)
                .setTitle("Google Play services missing")
                .setMessage("Signing in needs Google Play services, which this device does not have.")
                .setPositiveButton("Install", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivityForResult(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=com.google.android.gms")), requestCode);
                    }
                })
                .create();
    }
}
