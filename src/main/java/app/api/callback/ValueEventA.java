/*
 * Holds one boxed Long, fixed at construction and possibly null.
 */
package app.api.callback;

public final class ValueEventA {
    public final Long value;
    public ValueEventA(Long value) {
        this.value = value;
    }
}
