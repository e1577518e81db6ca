// Stand-in for gdx-firebase core (fcm.FirebaseFCM): cloud messaging (messages, topics, registration token).
package de.talvevex.gdxfirebase.core.fcm;

public interface FirebaseFCM {

    void addRemoteMessageListener(RemoteMessageListener listener);

    void removeRemoteMessageListener(RemoteMessageListener listener);

    void subscribeToTopic(String topic);

    void addTokenRefreshListener(TokenRefreshListener listener);

    void removeTokenRefreshListener(TokenRefreshListener listener);
}
