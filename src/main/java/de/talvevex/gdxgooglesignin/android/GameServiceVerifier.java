/*
 * Returns true only when c.a().a(activity) yields 0. Otherwise it returns false and, if showDialog
 * is set, shows on the UI thread the Dialog built for that result and REQUEST_CODE, which
 * AndroidGoogleSignIn matches in onActivityResult.
 */
package de.talvevex.gdxgooglesignin.android;

import android.app.Activity;
import android.app.Dialog;

import com.google.android.gms.common.c;

public final class GameServiceVerifier {

    public final static int REQUEST_CODE = 371923;

    public final static boolean isGooglePlayServicesAvailable(final Activity activity, boolean showDialog) {
        final int result = c.a().a(activity);
        if (result != 0) {
            if (showDialog) {

                // Showing goes through runOnUiThread, so the method returns false before any
                // dialog appears.
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Dialog dialog = c.a().a(activity, result, GameServiceVerifier.REQUEST_CODE);
                        // No dialog is shown when none is built for the result code.
                        if (dialog != null) {
                            dialog.show();
                        }
                    }

                });
            }
            return false;

        } else {
            return true;
        }
    }

}
