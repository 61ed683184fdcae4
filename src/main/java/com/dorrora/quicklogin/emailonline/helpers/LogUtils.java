package com.dorrora.quicklogin.emailonline.helpers;

import android.util.Log;

/**
 * App-wide logger. With two or more parts the first one is the tag and the rest are joined by
 * spaces, e.g. debug("MailFragment", "size", 3) logs "size 3" under MailFragment. A single part
 * is logged under TAG.
 */
public class LogUtils {
    public static final String TAG = "EmailOnline";

    /**
     * Each alias below only forwards to the method for its level, so the same tag and message
     * rules apply to all of them.
     */
    public static void debug(Object... parts) {
        Log.d(tagOf(parts), messageOf(parts));
    }

    public static void logD(Object... parts) {
        debug(parts);
    }

    public static void logDebug(Object... parts) {
        debug(parts);
    }

    public static void log(Object... parts) {
        debug(parts);
    }

    public static void logValue(Object... parts) {
        debug(parts);
    }

    public static void info(Object... parts) {
        Log.i(tagOf(parts), messageOf(parts));
    }

    public static void logInfo(Object... parts) {
        info(parts);
    }

    public static void warn(Object... parts) {
        Log.w(tagOf(parts), messageOf(parts));
    }

    public static void error(Object... parts) {
        Log.e(tagOf(parts), messageOf(parts));
    }

    public static void logE(Object... parts) {
        error(parts);
    }

    public static void logError(Object... parts) {
        error(parts);
    }

    /**
     * Exactly one part goes under TAG. No parts also go under TAG, with an empty message.
     */
    private static String tagOf(Object[] parts) {
        return parts.length > 1 ? String.valueOf(parts[0]) : TAG;
    }

    private static String messageOf(Object[] parts) {
        // With two or more parts, the tag part is left out of the text. For example ("Tag", "a",
        // 1, null) gives "a 1 null".
        if (parts.length == 1) {
            return String.valueOf(parts[0]);
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 1; i < parts.length; i++) {
            if (i > 1) {
                builder.append(' ');
            }
            // A null part is appended as the text "null".
            builder.append(parts[i]);
        }
        return builder.toString();
    }
}
