/*
 * Builds the Firebase-side objects: new handler instances on each call, and an FCM object that
 * falls back to a NullFirebaseFCM instead of failing.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.handler.RemoteMessageHandler;
import com.landaza.acorn.handler.TokenRefreshHandler;

import de.talvevex.gdxfirebase.core.GDXFirebase;
import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;
import de.talvevex.gdxfirebase.core.fcm.NullFirebaseFCM;

public class FirebaseModule {

    static TokenRefreshHandler provideTokenRefreshHandler() {
        return new TokenRefreshHandler();
    }

    static RemoteMessageHandler provideRemoteMessageHandler() {
        return new RemoteMessageHandler();
    }

    static FirebaseFCM provideFirebaseFcm() {
        final FirebaseFCM fcm;

        try {
            fcm = GDXFirebase.FirebaseFCM();
        } catch (final RuntimeException rtEx) {
            // Any RuntimeException from GDXFirebase.FirebaseFCM() is swallowed and replaced here,
            // while Errors still propagate.
            return new NullFirebaseFCM();
        }

        return fcm;
    }
}
