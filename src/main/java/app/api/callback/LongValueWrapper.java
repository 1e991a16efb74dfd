/*
 * Holds a single primitive long fixed by its constructor.
 */
package app.api.callback;

public final class LongValueWrapper {
    public final long value;
    public LongValueWrapper(long value) { this.value = value; }
}
