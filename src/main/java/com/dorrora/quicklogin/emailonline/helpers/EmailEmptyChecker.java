package com.dorrora.quicklogin.emailonline.helpers;

/**
 * True when no email address was typed or given.
 */
public class EmailEmptyChecker {

    public static boolean isEmpty(String email) {
        // Whitespace-only input is not empty here; trim first if that matters.
        return email == null || email.isEmpty();
    }
}
