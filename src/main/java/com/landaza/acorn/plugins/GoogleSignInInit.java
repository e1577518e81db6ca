/*
 * Builds one Google sign-in configuration, with web client ids for both mobile platforms and the
 * Android sign-in options, and passes it to GDXGoogleSignIn. It has no guard flag, so each call
 * configures again.
 */
package com.landaza.acorn.plugins;

import de.talvevex.gdxgooglesignin.core.GDXGoogleSignIn;
import de.talvevex.gdxgooglesignin.core.GoogleSignInConfiguration;
import de.talvevex.gdxgooglesignin.core.SignInOptions;

public class GoogleSignInInit {
    public static void configure() {
        GoogleSignInConfiguration configuration = new GoogleSignInConfiguration();
        configuration.androidDefaultWebClientId = "ANDROID_WEB_CLIENT_ID_PLACEHOLDER";
        configuration.iosDefaultWebClientId = "IOS_WEB_CLIENT_ID_PLACEHOLDER";

        configuration.androidSignInOptions = SignInOptions.FIREBASE_AND_GOOGLE_GAME_SERVICES;
        GDXGoogleSignIn.configure(configuration);
    }
}
