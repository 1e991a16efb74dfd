/*
 * Immutable pair of two Strings.
 */
package app.api.callback;

public final class StringPairEventB {

    public final String first;
    public final String second;

    public StringPairEventB(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
