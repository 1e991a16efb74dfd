/*
 * Holds two strings, first and second, in final fields set once.
 */
package app.api.callback;

public final class PairHolderHc {

    public final String first;
    public final String second;

    public PairHolderHc(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
