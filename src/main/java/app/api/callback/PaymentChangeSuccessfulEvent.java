package app.api.callback;

/** The payment form change of a PaymentKey went through; the credential screen reloads its details. */
public final class PaymentChangeSuccessfulEvent {
    public final PaymentKey key;

    public PaymentChangeSuccessfulEvent(PaymentKey key) {
        this.key = key;
    }
}
