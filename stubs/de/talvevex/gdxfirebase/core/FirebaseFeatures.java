// Stand-in for gdx-firebase core (FirebaseFeatures): the features FirebaseLoader can load.
package de.talvevex.gdxfirebase.core;

public enum FirebaseFeatures {
    ANALYTICS,
    ADMOB,
    FCM
}
