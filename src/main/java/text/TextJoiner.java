package text;

/** Starts a text from a first part and a separator, for the caller to append the rest. */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static StringBuilder join(String text, String separator) {
        return new StringBuilder(text).append(separator);
    }
}
