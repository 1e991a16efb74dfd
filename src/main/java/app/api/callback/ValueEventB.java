/*
 * Holds one boxed Long, fixed at construction and possibly null.
 */
package app.api.callback;

public final class ValueEventB {
    public final Long value;
    public ValueEventB(Long value) {
        this.value = value;
    }
}
