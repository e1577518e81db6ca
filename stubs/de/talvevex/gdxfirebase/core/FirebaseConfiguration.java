// Stand-in for gdx-firebase core (FirebaseConfiguration): the settings FirebaseLoader.load receives.
package de.talvevex.gdxfirebase.core;

public class FirebaseConfiguration {

    public String admobAppId;

    /** Prefix of the keys of FCM message data. */
    public String fcmKeyPrefix;

    public boolean admobUseTestDevice;
}
