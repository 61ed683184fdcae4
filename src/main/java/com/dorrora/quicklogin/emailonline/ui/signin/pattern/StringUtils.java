package com.dorrora.quicklogin.emailonline.ui.signin.pattern;

/**
 * Provides utility methods for working with {@link String}s.
 */
final class StringUtils {

    /**
     * Returns the part of {@code string} after its common prefix with {@code prefix}.
     */
    public static String remainderAfterPrefix(String prefix, String string) {
        // A null prefix returns string whole, and a null string returns the prefix itself.
        if (prefix == null) {
            return string;
        }
        if (string == null) {
            return prefix;
        }

        // For example, prefix "abc" and string "abd" share 2 chars, giving "d". A string shorter
        // than the shared part, like "ab", gives "".
        int commonPrefixLength = commonPrefixLength(prefix, string);

        if (commonPrefixLength == -1) {
            return "";
        } else {
            return string.substring(commonPrefixLength);
        }
    }

    /**
     * Returns the length of the prefix shared between two {@link CharSequence}s,
     * or -1 if their contents are equal. Returns 0 if exactly one of them is null.
     */
    public static int commonPrefixLength(CharSequence sequence1, CharSequence sequence2) {
        // The same reference, including both null, counts as equal.
        if (sequence1 == sequence2) {
            return -1;
        }
        if ((sequence1 == null) || (sequence2 == null)) {
            return 0;
        }
        int i = 0;
        while ((i < sequence1.length())
                && (i < sequence2.length())
                && (sequence1.charAt(i) == sequence2.charAt(i))) {
            i++;
        }
        // Both sequences were consumed entirely, so their contents are equal.
        return (i < sequence2.length()) || (i < sequence1.length())
                ? i : -1;
    }
}
