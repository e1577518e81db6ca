package crashreport.api;

/**
 * Receives the crash-report keys and the user id that {@link Logger} passes on.
 */
public interface LogSink {

    /**
     * @param value the new value; null clears the key
     */
    void setCustomKey(String key, String value);

    void setUserId(String id);
}
