package crashreport.api;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Passes crash-report keys, values and user ids on to every registered sink. logging.core.Logger
 * and logging.remote.Logger hand their calls to this class.
 */
public final class Logger {

    private static final CopyOnWriteArrayList<LogSink> sinks = new CopyOnWriteArrayList<LogSink>();

    private Logger() {
    }

    public static void register(LogSink sink) {
        sinks.addIfAbsent(sink);
    }

    /**
     * @param value the new value; null clears the key
     */
    public static void log(String key, String value) {
        for (LogSink sink : sinks) {
            sink.setCustomKey(key, value);
        }
    }

    public static void setUserId(String id) {
        for (LogSink sink : sinks) {
            sink.setUserId(id);
        }
    }
}
