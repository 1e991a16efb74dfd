/*
 * Holds one boxed Long, fixed at construction and possibly null.
 */
package app.api.callback;

public final class ValueEventD {
    public final Long value;
    public ValueEventD(Long value) {
        this.value = value;
    }
}
