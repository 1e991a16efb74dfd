/*
 * Immutable carrier for one boxed Integer, which may be null.
 */
package app.api.callback;

public final class IntegerValue {
    public final Integer number;

    public IntegerValue(Integer number) {
        this.number = number;
    }
}
