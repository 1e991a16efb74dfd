/*
 * Immutable holder of one boxed Long payment id, which may be null.
 */
package app.api.callback;

public final class PaymentIdHolder {
    public final Long paymentId;

    public PaymentIdHolder(Long paymentId) {
        this.paymentId = paymentId;
    }
}
