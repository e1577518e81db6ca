/*
 * Picks the concrete auth classes. Both the Google and the Facebook factory return
 * GoogleAuthService, and sessions use RestSessionManager. Each call constructs a new object.
 */
package com.landaza.acorn.providers;

import com.landaza.acorn.auth.FacebookLoginManager;
import com.landaza.acorn.auth.GoogleAuthService;
import com.landaza.acorn.auth.GoogleSignInController;
import com.landaza.acorn.auth.RestSessionManager;
import com.landaza.acorn.auth.SessionManager;

public class RendererFactories {

    static GoogleAuthService createGoogleSignInController() {
        return new GoogleSignInController();
    }

    static GoogleAuthService createFacebookLoginManager() {
        return new FacebookLoginManager();
    }

    static SessionManager createSessionManager() {
        return new RestSessionManager();
    }

}
