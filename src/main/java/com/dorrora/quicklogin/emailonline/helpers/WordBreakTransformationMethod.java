/*
 * Shows text with its ordinary hyphens and spaces swapped for non-breaking ones, so a text view
 * does not wrap a line at them. ReplacementTransformationMethod maps each char of getOriginal to
 * the char at the same index of getReplacement, and one shared instance serves every view.
 */
package com.dorrora.quicklogin.emailonline.helpers;

import android.text.method.ReplacementTransformationMethod;

public class WordBreakTransformationMethod extends ReplacementTransformationMethod {
    private static WordBreakTransformationMethod instance;
    private static char[] hyphenChars = {'-', '\u2011'};
    private static char[] spaceChars = {' ', '\u00A0'};
    private static char[] originalChars = {hyphenChars[0], spaceChars[0]};
    private static char[] replacementChars = {hyphenChars[1], spaceChars[1]};

    // used as singleton (it doesn't have states)
    public static WordBreakTransformationMethod getInstance() {
        if (instance == null) {
            instance = new WordBreakTransformationMethod();
        }
        return instance;
    }

    private WordBreakTransformationMethod() {
    }

    @Override
    protected char[] getOriginal() {
        return originalChars;
    }

    @Override
    protected char[] getReplacement() {
        return replacementChars;
    }
}
