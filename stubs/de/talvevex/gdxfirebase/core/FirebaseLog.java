// Stand-in for gdx-firebase core: where the local implementations write (the libGDX log, or System.out before there is an application).
package de.talvevex.gdxfirebase.core;

import com.badlogic.gdx.Gdx;

final class FirebaseLog {

    private static final String TAG = "gdx-firebase";

    private FirebaseLog() {
    }

    static void log(String message) {
        if (Gdx.app != null) {
            Gdx.app.log(TAG, message);
        } else {
            System.out.println(TAG + ": " + message);
        }
    }
}
