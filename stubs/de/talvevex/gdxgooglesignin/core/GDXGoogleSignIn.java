// Stand-in for gdx-googlesignin core (GDXGoogleSignIn): configures and returns the Google sign-in.
package de.talvevex.gdxgooglesignin.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.GdxRuntimeException;

/**
 * Every configure() builds a fresh sign-in. On Android (Gdx.app is an Android activity) that is the
 * Android bridge that the configuration's SignInOptions name, created by reflection, so that other
 * platforms never load Android classes. Elsewhere it signs in the account that the system property
 * acorn.google.account names.
 */
public class GDXGoogleSignIn {

    private static GoogleSignIn instance;

    public static synchronized void configure(GoogleSignInConfiguration configuration) {
        Class<?> activity = androidActivity();
        if (activity == null) {
            instance = new AccountSettingGoogleSignIn();
            return;
        }
        try {
            instance = (GoogleSignIn) Class.forName(configuration.androidSignInOptions.androidBridge)
                    .getConstructor(activity, GoogleSignInConfiguration.class).newInstance(Gdx.app, configuration);
        } catch (ReflectiveOperationException e) {
            throw new GdxRuntimeException("gdx-googlesignin: the Android bridge can't be created", e);
        }
    }

    public static synchronized GoogleSignIn instance() {
        if (instance == null) {
            instance = new AccountSettingGoogleSignIn();
        }
        return instance;
    }

    /** android.app.Activity when Gdx.app is one, else null. */
    private static Class<?> androidActivity() {
        if (Gdx.app == null || Gdx.app.getType() != Application.ApplicationType.Android) {
            return null;
        }
        try {
            Class<?> activity = Class.forName("android.app.Activity", false, GDXGoogleSignIn.class.getClassLoader());
            return activity.isInstance(Gdx.app) ? activity : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
