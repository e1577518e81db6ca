// Stand-in for gdx-firebase core (fcm.RemoteMessage): an incoming cloud message and its data.
package de.talvevex.gdxfirebase.core.fcm;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {

    private final Map<String, Object> data;

    public RemoteMessage(Map<String, Object> data) {
        this.data = new HashMap<String, Object>(data);
    }

    public Map<String, Object> getData() {
        return data;
    }
}
