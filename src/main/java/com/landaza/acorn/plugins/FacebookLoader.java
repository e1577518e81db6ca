/*
 * Builds a gdx-facebook configuration and installs the Facebook system once per process, using the
 * same static guard flag as the other loaders. Repeat calls only log a skip message.
 */
package com.landaza.acorn.plugins;

import com.badlogic.gdx.Gdx;

import de.talvevex.gdxfacebook.core.GDXFacebookConfig;
import de.talvevex.gdxfacebook.core.GDXFacebookSystem;

public class FacebookLoader {
    private static boolean loaded = false;

    public static void install() {
        if (loaded) {
            Gdx.app.log(FacebookLoader.class.getSimpleName(), "SKIP: Loading gdx-facebook. Already loaded");
        } else {
            Gdx.app.log(FacebookLoader.class.getSimpleName(), "Loading gdx-facebook");
            GDXFacebookConfig config = new GDXFacebookConfig();
            // The app id, session preferences file name and Graph API version are fixed here, so
            // changing any of them means editing this method.
            config.APP_ID = "FACEBOOK_APP_ID_PLACEHOLDER";
            config.PREF_FILENAME = ".facebookSessionData";
            config.GRAPH_API_VERSION = "v2.10";
            GDXFacebookSystem.install(config);
            // Set only after install returns, so a throwing install leaves the guard open for
            // another attempt.
            loaded = true;
        }
    }
}
