/*
 * Android entry activity: on creation it starts Crashlytics through Fabric, routes crash-report
 * logging to a CrashReporter, resets Firebase plugin state, then hands control to libGDX with a
 * GameApplicationListener and a default configuration.
 */
package com.landaza.acorn;

import android.os.Bundle;

import crashreport.api.Logger;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.crashlytics.android.Crashlytics;
import com.landaza.acorn.core.GameApplicationListener;
import com.landaza.acorn.plugins.FirebaseInit;

import de.talvevex.gdxfirebase.core.GDXFirebase;

import io.fabric.sdk.android.Fabric;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Fabric.with(this, new Crashlytics());
		Logger.register(new CrashReporter());
		// Static fields outlive an activity instance, so the flag is reset here before initialize
		// leads on to GameController.create, which calls FirebaseInit.install.
		FirebaseInit.loaded = false;
		GDXFirebase.forceClear();

		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();

		initialize(new GameApplicationListener(), config);
	}
}
