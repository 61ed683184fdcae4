package com.dorrora.quicklogin.emailonline.helpers;

import java.util.regex.Pattern;

/**
 * Tells an html mail body from plain text: an opening tag with a matching closing tag later on,
 * a self-closing tag such as {@code <br/>}, or an entity such as {@code &nbsp;} counts as html.
 */
public class DetectHtml {
    private static final String TAG_START =
            "<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)>";
    private static final String TAG_END = "</\\w+>";
    private static final String TAG_SELF_CLOSING =
            "<\\w+((\\s+\\w+(\\s*=\\s*(?:\".*?\"|'.*?'|[^'\">\\s]+))?)+\\s*|\\s*)/>";
    private static final String HTML_ENTITY = "&[a-zA-Z][a-zA-Z0-9]+;";
    /**
     * DOTALL lets the .* between an opening and a closing tag cross line breaks, so a tag pair on
     * different lines still counts as html.
     */
    private static final Pattern HTML_PATTERN = Pattern.compile(
            "(" + TAG_START + ".*" + TAG_END + ")|(" + TAG_SELF_CLOSING + ")|(" + HTML_ENTITY + ")",
            Pattern.DOTALL);

    public static boolean isHtml(String text) {
        // find, not matches, so one html fragment anywhere in the text is enough; null counts as
        // plain text.
        return text != null && HTML_PATTERN.matcher(text).find();
    }
}
