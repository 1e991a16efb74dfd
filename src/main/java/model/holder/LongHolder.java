/*
 * Mutable box holding one long value that starts at zero.
 */
package model.holder;

public final class LongHolder {
    public long value;
}
