// Stand-in for gdx-firebase core (fcm.NullFirebaseFCM): cloud messaging that does nothing.
package de.talvevex.gdxfirebase.core.fcm;

/**
 * Every method is empty: listeners are dropped and never called.
 */
public class NullFirebaseFCM implements FirebaseFCM {

    @Override
    public void addRemoteMessageListener(RemoteMessageListener listener) {
    }

    @Override
    public void removeRemoteMessageListener(RemoteMessageListener listener) {
    }

    @Override
    public void subscribeToTopic(String topic) {
    }

    @Override
    public void addTokenRefreshListener(TokenRefreshListener listener) {
    }

    @Override
    public void removeTokenRefreshListener(TokenRefreshListener listener) {
    }
}
