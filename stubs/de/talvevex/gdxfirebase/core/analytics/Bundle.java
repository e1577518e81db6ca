// Stand-in for gdx-firebase core (analytics.Bundle): the parameters of an analytics event.
package de.talvevex.gdxfirebase.core.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

public class Bundle {

    private final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        values.put(key, value);
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
