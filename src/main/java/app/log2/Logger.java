/*
 * Static wrappers that forward each message, optionally tagged with a class, to the matching
 * AppLog method and return that method's boolean result unchanged.
 */
package app.log2;

import app.log.AppLog;

public class Logger
{
    public static boolean logErrorMessage(String message) {
        return AppLog.logError(message);
    }
    public static boolean logErrorTagged(String message, Class c) {
        return AppLog.logErrorFor(message, c);
    }

    public static boolean logDebugMessage(String message) {
        return AppLog.logDebug(message);
    }

    public static boolean logDebugTagged(String message, Class c) {
        return AppLog.logDebugFor(message, c);
    }

    public static boolean logInfoMessage(String message) {
        return AppLog.logInfo(message);
    }

    public static boolean logInfoTagged(String message, Class c) {
        return AppLog.logInfoFor(message, c);
    }

    /**
     * Warnings exist here only in the class-tagged form; this class has no untagged warn wrapper.
     */
    public static boolean logWarnTagged(String message, Class c) {
        return AppLog.logWarningFor(message, c);
    }
}
