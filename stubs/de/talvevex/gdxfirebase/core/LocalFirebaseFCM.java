// Stand-in for gdx-firebase core: the FCM feature, with a token for this process and no messages.
package de.talvevex.gdxfirebase.core;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import de.talvevex.gdxfirebase.core.fcm.FirebaseFCM;
import de.talvevex.gdxfirebase.core.fcm.RemoteMessageListener;
import de.talvevex.gdxfirebase.core.fcm.TokenRefreshListener;

/**
 * No message ever arrives. The registration token is made once per process and handed to each
 * token listener when it is added; a topic subscription is only logged.
 */
class LocalFirebaseFCM implements FirebaseFCM {

    private static final String TOKEN = UUID.randomUUID().toString();
    private final List<RemoteMessageListener> messageListeners = new CopyOnWriteArrayList<RemoteMessageListener>();
    private final List<TokenRefreshListener> tokenListeners = new CopyOnWriteArrayList<TokenRefreshListener>();

    @Override
    public void addRemoteMessageListener(RemoteMessageListener listener) {
        messageListeners.add(listener);
    }

    @Override
    public void removeRemoteMessageListener(RemoteMessageListener listener) {
        messageListeners.remove(listener);
    }

    @Override
    public void subscribeToTopic(String topic) {
        FirebaseLog.log("fcm subscribed to topic " + topic);
    }

    @Override
    public void addTokenRefreshListener(TokenRefreshListener listener) {
        tokenListeners.add(listener);
        listener.onTokenRefresh(TOKEN);
    }

    @Override
    public void removeTokenRefreshListener(TokenRefreshListener listener) {
        tokenListeners.remove(listener);
    }
}
