/*
 * Immutable pair of two strings, stored in the order given; either may be null.
 */
package app.api.callback;

public final class StringPair2 {
    public final String first;
    public final String second;

    public StringPair2(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
