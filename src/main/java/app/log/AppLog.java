/*
 * Wraps Log.println in static calls that each fix a priority and pick a tag, either TAG or the
 * simple name of the given class. All of them go through write, so every call reports success the
 * same way.
 */
package app.log;

import android.util.Log;

/**
 * Writes messages to Android's log; the plain calls under the app-wide tag, the ...For calls
 * under the class's simple name. Each returns whether the log took the line.
 */
public class AppLog
{
    /**
     * Shared tag of logError, logInfo and logDebug; warnings have only the per-class variant.
     */
    private static final String TAG = "app";

    public static boolean logError(String message) {
        return write(Log.ERROR, TAG, message);
    }

    public static boolean logErrorFor(String message, Class c) {
        // A null class throws NullPointerException here, before anything is logged.
        return write(Log.ERROR, c.getSimpleName(), message);
    }

    public static boolean logWarningFor(String message, Class c) {
        return write(Log.WARN, c.getSimpleName(), message);
    }

    public static boolean logInfo(String message) {
        return write(Log.INFO, TAG, message);
    }

    public static boolean logInfoFor(String message, Class c) {
        return write(Log.INFO, c.getSimpleName(), message);
    }

    public static boolean logDebug(String message) {
        return write(Log.DEBUG, TAG, message);
    }

    public static boolean logDebugFor(String message, Class c) {
        return write(Log.DEBUG, c.getSimpleName(), message);
    }

    private static boolean write(int priority, String tag, String message) {
        // println returns the number of bytes written, so only a positive count gives true.
        return Log.println(priority, tag, message) > 0;
    }
}
