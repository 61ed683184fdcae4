package unnamed;

/**
 * Matches by substring against the text given at construction; the text may be null.
 */
public class TextMatcher {
    private String text = "";

    public TextMatcher(String paramString) {
        setText(paramString);
    }

    /**
     * Returns false when the text is null; a null argument makes String.contains throw.
     */
    public boolean containsText(String paramString) {
        if (getText() == null)
            return false;
        return getText().contains(paramString);
    }

    private String getText() {
        return this.text;
    }

    private void setText(String paramString) {
        this.text = paramString;
    }
}
