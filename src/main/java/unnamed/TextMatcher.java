/*
 * Wraps one string and answers substring queries; a null text matches nothing.
 */
package unnamed;

public class TextMatcher {
    private String text = "";

    public TextMatcher(String text) {
        setText(text);
    }

    public boolean containsText(String query) {
        if (getText() == null)
            return false;
        // A null query throws NullPointerException from String.contains, and an empty query
        // matches any non-null text.
        return getText().contains(query);
    }

    private String getText() {
        return this.text;
    }

    private void setText(String text) {
        this.text = text;
    }
}
