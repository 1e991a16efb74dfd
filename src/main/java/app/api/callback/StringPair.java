/*
 * Two final strings, first and second, each set once by the constructor.
 */
package app.api.callback;

public final class StringPair {

    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
