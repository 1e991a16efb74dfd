package app.api.callback;

/**
 * Holder of two strings, stored in constructor order: first, then second. Both stay null when
 * the no-argument constructor is used, until they are assigned.
 */
public final class StringPairHolder {
   public String first;
   public String second;

    public StringPairHolder() {
    }

    public StringPairHolder(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
