package logging.remote;

/**
 * Sets crash-report keys and the user id; see crashreport.api.Logger.
 */
public final class Logger {

    private Logger() {
    }

    /**
     * @param value the new value; null clears the key
     */
    public static void log(String key, String value) {
        crashreport.api.Logger.log(key, value);
    }

    public static void setUserId(String id) {
        crashreport.api.Logger.setUserId(id);
    }
}
