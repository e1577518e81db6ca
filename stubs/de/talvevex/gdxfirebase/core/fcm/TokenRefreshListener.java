// Stand-in for gdx-firebase core (fcm.TokenRefreshListener): told the current registration token.
package de.talvevex.gdxfirebase.core.fcm;

public interface TokenRefreshListener {

    void onTokenRefresh(String token);
}
