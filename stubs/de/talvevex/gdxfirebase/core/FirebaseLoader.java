// Stand-in for gdx-firebase core (FirebaseLoader): registers one local implementation per listed feature.
package de.talvevex.gdxfirebase.core;

public class FirebaseLoader {

    /**
     * The configuration is ignored in this stub, and each listed feature gets a local
     * implementation rather than a Firebase service.
     */
    public static void load(FirebaseConfiguration configuration, FirebaseFeatures... features) {
        for (FirebaseFeatures feature : features) {
            switch (feature) {
                case ANALYTICS:
                    GDXFirebase.register(new LogFirebaseAnalytics());
                    break;
                case ADMOB:
                    GDXFirebase.register(new LocalAdmob());
                    break;
                case FCM:
                    GDXFirebase.register(new LocalFirebaseFCM());
                    break;
            }
            FirebaseLog.log("loaded " + feature);
        }
    }
}
