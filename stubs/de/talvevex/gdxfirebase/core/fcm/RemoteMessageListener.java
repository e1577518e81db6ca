// Stand-in for gdx-firebase core (fcm.RemoteMessageListener): told of each incoming cloud message.
package de.talvevex.gdxfirebase.core.fcm;

public interface RemoteMessageListener {

    void onRemoteMessage(RemoteMessage remoteMessage);
}
