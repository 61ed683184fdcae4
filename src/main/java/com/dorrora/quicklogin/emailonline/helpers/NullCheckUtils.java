package com.dorrora.quicklogin.emailonline.helpers;

/**
 * Null checks over several values at once.
 */
public class NullCheckUtils {

    /**
     * No values at all gives true; a single null gives false.
     */
    public static boolean areAllNotNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return false;
            }
        }
        return true;
    }
}
