package com.dorrora.quicklogin.emailonline.helpers;

import java.util.Locale;

/**
 * Preference key suffix for an email address; case and surrounding spaces don't matter, so
 * "Bob@Mail.com " and "bob@mail.com" share one key.
 */
public class EmailKeyGenerator {

    public static String generateKey(String email) {
        // Locale.ROOT gives the same key on every device locale; a null email throws.
        return email.trim().toLowerCase(Locale.ROOT);
    }
}
