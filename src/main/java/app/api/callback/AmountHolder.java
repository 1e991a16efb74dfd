/*
 * Immutable holder of one primitive long amount, which therefore can never be null.
 */
package app.api.callback;

public final class AmountHolder {
    public final long amount;

    public AmountHolder(long amount) {
        this.amount = amount;
    }
}
