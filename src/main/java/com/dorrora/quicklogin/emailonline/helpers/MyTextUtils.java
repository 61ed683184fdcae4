package com.dorrora.quicklogin.emailonline.helpers;

import org.jsoup.Jsoup;

import java.text.Normalizer;
import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * String helpers shared by the compose, list and storage code.
 */
public class MyTextUtils {
    // a java.util.Formatter specifier such as %s, %1$s or %d
    private static final Pattern FORMAT_SPECIFIER =
            Pattern.compile("%(\\d+\\$)?[-#+0,(<]*\\d*(\\.\\d+)?[tT]?[a-zA-Z%]");
    /**
     * Matches the accent marks that NFD splits off their base letters.
     */
    private static final Pattern COMBINING_MARKS = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return isEmpty(text);
    }

    public static boolean d(CharSequence text) {
        return isEmpty(text);
    }

    /**
     * A first value that is a String holding % placeholders is used as the pattern for the rest
     * (the forward header). Otherwise the values are joined by single spaces, e.g.
     * format("Fwd:", "Hello") gives "Fwd: Hello" and format(3, "files", "1.2 MB") gives
     * "3 files 1.2 MB".
     */
    public static String format(Object... values) {
        // Only a String first value can be a pattern; any % followed by a letter, as in "Re: %s",
        // makes it one.
        if (values.length > 0 && values[0] instanceof String
                && FORMAT_SPECIFIER.matcher((String) values[0]).find()) {
            // The values after the pattern are its arguments; String.format formats numbers in the
            // default locale.
            return String.format((String) values[0], Arrays.copyOfRange(values, 1, values.length));
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(' ');
            }
            // A null value is printed as "null".
            builder.append(values[i]);
        }
        return builder.toString();
    }

    // Same text as the compose screen's summary, e.g. "2 files 3.5 KB".
    public static String formatCountAndSize(int count, String label, String size) {
        return format(count, label, size);
    }

    // Joined with no separator; the parts carry their own spaces.
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    /**
     * Strips diacritics for the *RemoveAccent columns, e.g. "Tiếng Việt đẹp" gives
     * "Tieng Viet dep". A null text stays null (messages without a subject).
     */
    public static String removeAccent(String text) {
        if (text == null) {
            return null;
        }
        // NFD splits a letter such as "ế" into "e" plus separate marks, which can then be dropped.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // đ and Đ have no decomposition under NFD, so they are mapped by hand.
        return COMBINING_MARKS.matcher(decomposed).replaceAll("")
                .replace('đ', 'd').replace('Đ', 'D');
    }

    public static String normalizeForSearch(String text) {
        // A null text throws here, unlike in removeAccent.
        return removeAccent(text).toLowerCase(Locale.ROOT);
    }

    // The visible text of an html body, e.g. "<p>Hi <b>Bob</b></p>" gives "Hi Bob".
    public static String toPlainText(String html) {
        // Tags are dropped and entities such as &amp; come out decoded.
        return Jsoup.parse(html).text();
    }
}
