package com.dorrora.quicklogin.emailonline.ui.signin.pattern;

import android.util.Log;

/**
 * Utility methods for logging to LogCat.
 */
final class LogUtils {

    private static final String TAG = "PatternedTextWatcher";

    /**
     * Logs a debug message to LogCat under the class' tag if the logging flag is
     * enabled.
     */
    public static void logKeyValue(
            Object msgKey, Object msgValue, boolean logEnabled) {
        // The message is formatted only when logging is enabled, so disabled calls build no
        // string. Output looks like size = "3".
        if (logEnabled) {
            Log.d(
                    TAG,
                    String.format(
                            "%1$s = \"%2$s\"",
                            msgKey,
                            msgValue));
        }
    }

    /**
     * Logs a warning to LogCat under the class' tag if the logging flag is enabled.
     */
    public static void logWarning(
            Object msgKey, Object msgValue, boolean logEnabled) {
        if (logEnabled) {
            // Key and value go on separate lines, for example "size:\n3".
            Log.w(TAG, String.format("%1$s:\n%2$s", msgKey, msgValue));
        }
    }
}
