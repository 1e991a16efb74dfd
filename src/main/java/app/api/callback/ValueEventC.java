/*
 * Holds one boxed Long, fixed at construction and possibly null.
 */
package app.api.callback;

public final class ValueEventC {
    public final Long value;
    public ValueEventC(Long value) {
        this.value = value;
    }
}
