package com.dorrora.quicklogin.emailonline.ui.signin.pattern;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

/**
 * Keeps the text of an EditText in the form of a pattern such as "****-****-****-****": each
 * placeholder character of the pattern is a slot for one typed character, every other character
 * is a separator. Built through {@link Builder}.
 */
public class PatternedTextWatcher implements TextWatcher {

    /**
     * Used unless setPlaceholder is called.
     */
    private static final String DEFAULT_PLACEHOLDER = "#";

    private final String pattern;
    private final char placeholder;
    private final boolean autoInsert;
    private final boolean placeholderVisible;
    private final boolean numericOnly;
    private final boolean removeSeparator;

    /**
     * The text as last formatted; a shorter text next time means the user deleted.
     */
    private String lastText = "";
    /**
     * Set while the formatted text is written back, so that write is not formatted again.
     */
    private boolean selfChange;

    private PatternedTextWatcher(Builder builder) {
        this.pattern = builder.pattern;
        // An empty placeholder string throws here, since it has no first character.
        this.placeholder = builder.placeholder.charAt(0);
        this.autoInsert = builder.autoInsert;
        this.placeholderVisible = builder.placeholderVisible;
        this.numericOnly = builder.numericOnly;
        this.removeSeparator = builder.removeSeparator;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (selfChange) {
            return;
        }
        String text = s.toString();
        // For example, with "####-####", deleting the "-" of "1234-5" leaves "12345". The 4 goes
        // too, giving "1235".
        if (removeSeparator && text.length() < lastText.length()) {
            // A deleted separator takes the character before it along; otherwise the separator
            // would only come back.
            int index = StringUtils.commonPrefixLength(lastText, text);
            // index > 0 leaves a character before it to remove, and index < pattern.length keeps
            // charAt in range.
            if (index > 0 && index < pattern.length() && !isSlot(index)
                    && lastText.charAt(index) == pattern.charAt(index)) {
                text = text.substring(0, index - 1) + text.substring(index);
            }
        }
        StringBuilder sb = format(text);
        // Separators at the end go: the watcher puts them back before the next typed character,
        // and a backspace then removes a typed character, not a separator.
        if (autoInsert) {
            // For example, with "####-####", "1234-" is cut back to "1234".
            while (sb.length() > 0 && !isSlot(sb.length() - 1)) {
                sb.deleteCharAt(sb.length() - 1);
            }
        }
        // The caret goes after the last typed character, before the shown placeholders.
        int caret = sb.length();
        // An empty field stays empty, so its hint shows instead of a bare pattern.
        if (placeholderVisible && caret > 0) {
            // For example, with "####-####", "12" shows as "12##-####" with the caret at 2.
            sb.append(pattern, caret, pattern.length());
        }
        String formatted = sb.toString();
        lastText = formatted;
        // Text that needs no formatting is left as it is and not written again.
        if (!formatted.contentEquals(s)) {
            selfChange = true;
            s.replace(0, s.length(), formatted);
            selfChange = false;
        }
        if (placeholderVisible) {
            // Math.min keeps the caret inside the text even if what was written is shorter than
            // caret.
            Selection.setSelection(s, Math.min(caret, s.length()));
        }
    }

    /**
     * Lays the typed characters of {@code text} over the pattern. Characters a slot can't take
     * (shown placeholders, separators out of place, non-digits when numeric only) are dropped, and
     * so is everything past the pattern's length.
     */
    private StringBuilder format(String text) {
        StringBuilder sb = new StringBuilder();
        int p = 0;
        for (int i = 0; i < text.length() && p < pattern.length(); i++) {
            char c = text.charAt(i);
            if (isSlot(p)) {
                // A character the slot won't take is skipped, and the pattern position stays where
                // it is.
                if (accepts(c)) {
                    sb.append(c);
                    p++;
                }
            } else if (c == pattern.charAt(p)) {
                // The separator is already in place, typed or inserted before.
                sb.append(c);
                p++;
            } else if (autoInsert && accepts(c)) {
                // A character typed where a separator belongs: the separators up to the next slot
                // go in first.
                while (p < pattern.length() && !isSlot(p)) {
                    sb.append(pattern.charAt(p));
                    p++;
                }
                // If no slot follows the separators, they are kept and c is dropped.
                if (p < pattern.length()) {
                    sb.append(c);
                    p++;
                }
            }
        }
        return sb;
    }

    private boolean isSlot(int index) {
        // Callers keep index below pattern.length.
        return pattern.charAt(index) == placeholder;
    }

    /**
     * Whether a slot takes {@code c}: never a character of the pattern itself (a placeholder or a
     * separator), and only a digit when numeric only.
     */
    private boolean accepts(char c) {
        // This way shown placeholders and separators read back from the field are never taken as
        // typed input.
        if (pattern.indexOf(c) >= 0) {
            return false;
        }
        return !numericOnly || Character.isDigit(c);
    }

    public static class Builder {
        private final String pattern;
        private String placeholder = DEFAULT_PLACEHOLDER;
        /**
         * By default separators are inserted, deleted along with the character before them,
         * placeholders stay hidden, and any character is accepted.
         */
        private boolean autoInsert = true;
        private boolean placeholderVisible = false;
        private boolean numericOnly = false;
        private boolean removeSeparator = true;

        /**
         * @param pattern the form of the text, its placeholder characters marking the slots.
         */
        public Builder(String pattern) {
            this.pattern = pattern;
        }

        /**
         * Separators are put in by the watcher as the user types past them.
         */
        public Builder setAutoInsert(boolean autoInsert) {
            this.autoInsert = autoInsert;
            return this;
        }

        /**
         * The slots not yet filled show as placeholder characters once the user has typed.
         */
        public Builder setPlaceholderVisible(boolean placeholderVisible) {
            this.placeholderVisible = placeholderVisible;
            return this;
        }

        /**
         * The character of the pattern that marks a slot; only its first character counts.
         */
        public Builder setPlaceholder(String placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        /**
         * Slots take digits only.
         */
        public Builder setNumericOnly(boolean numericOnly) {
            this.numericOnly = numericOnly;
            return this;
        }

        /**
         * Deleting a separator deletes the character before it too.
         */
        public Builder setRemoveSeparator(boolean removeSeparator) {
            this.removeSeparator = removeSeparator;
            return this;
        }

        public PatternedTextWatcher build() {
            return new PatternedTextWatcher(this);
        }
    }
}
