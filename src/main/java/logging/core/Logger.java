package logging.core;

/**
 * Sets a crash-report key; see crashreport.api.Logger.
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
}
