/*
 * Immutable pair of two Strings.
 */
package app.api.callback;

public final class StringPairEventA {

    public final String first;
    public final String second;

    public StringPairEventA(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
