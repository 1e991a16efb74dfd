package app.api.callback;

/**
 * Two immutable strings, stored in constructor order: first, then second.
 */
public final class StringPairHolder {
    public final String first;
    public final String second;

    public StringPairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
