/*
 * Wraps one primitive long value, which therefore can never be null.
 */
package app.api.callback;

public final class LongValueHolder {
    public final long value;
    public LongValueHolder(long value) { this.value = value; }
}
